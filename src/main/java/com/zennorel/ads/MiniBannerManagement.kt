/*
 * Shows one small banner in a caller's container, using the units configured under a key in
 * ConfigManager. The public methods check the global switch, the key and that some unit is
 * enabled. They then pass a copy of the unit list to a recursive loader. The loader builds a
 * network-specific banner for the first enabled unit; when building or loading fails, it removes
 * that unit from the copy and calls itself again. The Activity path adds a shimmer and a hiding
 * timeout, and the Context path has neither.
 */
package com.zennorel.ads

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zennorel.ads.admob.AdmobBannerAdvertisement
import com.zennorel.ads.adx.AdxBannerAdvertisement
import com.zennorel.ads.data.AdManagement
import com.zennorel.ads.data.AdPlacement
import com.zennorel.ads.data.AdUnitItem
import com.zennorel.ads.data.ConfigManager
import com.zennorel.ads.interf.MiniBannerAdListener
import com.zennorel.ads.interf.MiniBannerView
import com.zennorel.ads.max.MaxBannerAdvertisement
import com.zennorel.ads.tracking.Tracking

/**
 * Loads one small banner into a container by trying the enabled units of a config key in list
 * order and falling back to the next unit on failure. Each load clears its own shimmer, also when
 * the same instance loads into several containers.
 */
class MiniBannerManagement(private val context: Context) {

    /**
     * Overwritten by every loadAndShowBanner call, so callbacks and the timeout use a local copy
     * rather than this field.
     */
    private var shimmerView: View? = null

    /**
     * Null when the key is null, empty or not present in adUnitResponse. Callers copy the result
     * before the fallback chain removes entries.
     */
    private fun getAdCollection(config: AdManagement, adKey: String?): List<AdUnitItem>? {
        return if (adKey.isNullOrEmpty()) {
            null
        } else if (config.adUnitResponse?.containsKey(adKey) == true) {
            config.adUnitResponse?.get(adKey)
        } else {
            null
        }
    }

    /**
     * A null disabledNetworks counts as none disabled, since contains on null gives null and !=
     * true then holds. Any other network value, or a disabled one, gives null and the unit is
     * dropped; for example, an APP_LOVIN unit with disabledNetworks = [APP_LOVIN] returns null.
     */
    private fun createBanner(adUnit: AdUnitItem?): MiniBannerView? {
        adUnit ?: return null
        val adNetwork = AdNetwork.fromName(adUnit.adNetwork)
        val adManagement = ConfigManager.getInstance(context).adManagement
        val disabledNetworks = adManagement?.adConfig?.disabledNetworks

        return when {
            adNetwork == AdNetwork.ADMOB && disabledNetworks?.contains(AdNetwork.ADMOB) != true -> {
                AdmobBannerAdvertisement.fromUnit(adUnit.adUnit)
            }
            adNetwork == AdNetwork.APP_LOVIN && disabledNetworks?.contains(AdNetwork.APP_LOVIN) != true -> {
                MaxBannerAdvertisement.fromUnit(adUnit.adUnit)
            }
            adNetwork == AdNetwork.AD_MANAGER && disabledNetworks?.contains(AdNetwork.AD_MANAGER) != true -> {
                AdxBannerAdvertisement.fromUnit(adUnit.adUnit)
            }
            else -> null
        }
    }

    /**
     * List order is the priority. Units with enable false are skipped but never removed, so the
     * chain still ends once every enabled unit is gone.
     */
    private fun getAdUnit(adCollection: List<AdUnitItem>?): AdUnitItem? {
        if (!adCollection.isNullOrEmpty()) {
            val adUnit = adCollection.firstOrNull { it.enable }
            if (adUnit != null) {
                return adUnit
            }
        }
        return null
    }

    private fun loadAndShow(
        activity: Activity,
        configKey: String,
        adCollection: MutableList<AdUnitItem>,
        container: ViewGroup,
        enableCollapsible: Boolean,
        placement: AdPlacement,
        shimmer: View?,
    ) {
        // With [A, B(enable=false)], after A fails and is removed, B is skipped and the container
        // is hidden here.
        val adUnit = getAdUnit(adCollection)
        if (adUnit == null) {
            container.visibility = View.GONE
            return
        }
        // The unit is dropped before banner_load is logged, so that event counts only units that
        // reached a network.
        val banner = createBanner(adUnit) ?: run {
            adCollection.remove(adUnit)
            loadAndShow(activity, configKey, adCollection, container, enableCollapsible, placement, shimmer)
            return
        }

        // Log banner_load event
        Tracking.logFirebaseEvent("banner_load")

        // Declared before create so the failure listener can refer to it; it holds the view only
        // once create returns.
        var view: View? = null
        view = banner.create(
            activity = activity,
            container = container,
            listener = object : MiniBannerAdListener {
                // Detaching the shimmer is what keeps the timeout in loadAndShowBanner from hiding
                // a filled banner.
                override fun onBannerLoaded(banner: MiniBannerView) {
                    // Log banner_loaded event
                    Tracking.logFirebaseEvent("banner_loaded")

                    try {
                        shimmer?.let { container.removeView(it) }
                    } catch (_: Exception) {
                    }
                }

                override fun onBannerFailed(error: String) {
                    // Compares the raw network string: ADMOB units log banner_* names, and every
                    // other network, AD_MANAGER included, logs banner_max_* names. A failed
                    // AD_MANAGER backup unit logs banner_max_backup_load_failed.
                    when (adUnit.adNetwork) {
                        AdNetwork.ADMOB.adName -> {
                            if (adUnit.isBackup) {
                                // Log banner_backup_load_failed event
                                Tracking.logFirebaseEvent("banner_backup_load_failed")
                            } else {
                                // Log banner_load_failed event
                                Tracking.logFirebaseEvent("banner_load_failed")
                            }
                        }
                        else -> {
                            if (adUnit.isBackup) {
                                // Log banner_max_backup_load_failed event
                                Tracking.logFirebaseEvent("banner_max_backup_load_failed")
                            } else {
                                // Log banner_max_load_failed event
                                Tracking.logFirebaseEvent("banner_max_load_failed")
                            }
                        }
                    }
                    // Removal happens inside the failure callback, so the next unit is tried only
                    // after the network reports failure, not right away. The failed view leaves the
                    // container.
                    view?.let { container.removeView(it) }
                    adCollection.remove(adUnit)
                    loadAndShow(activity, configKey, adCollection, container, enableCollapsible, placement, shimmer)
                }
            },
            enableCollapsible = enableCollapsible,
            placement = placement
        )
        view?.let { container.addView(it) }
    }

    /**
     * Runs the same chain without shimmer, placement or timeout. Here banner_load is logged before
     * createBanner, so units that cannot be built are counted, and failure names do not tell
     * networks apart.
     */
    internal fun loadAndShowByContext(
        context: Context,
        configKey: String,
        adCollection: MutableList<AdUnitItem>,
        container: ViewGroup,
        enableCollapsible: Boolean = false,
    ) {
        val adUnit = getAdUnit(adCollection)
        if (adUnit == null) {
            container.visibility = View.GONE
            return
        }

        // Đo lường sự kiện banner_load
        Tracking.logFirebaseEvent("banner_load")

        val banner = createBanner(adUnit) ?: run {
            adCollection.remove(adUnit)
            loadAndShowByContext(context, configKey, adCollection, container, enableCollapsible)
            return
        }
        val view = banner.createByContext(context, container, object : MiniBannerAdListener {
            override fun onBannerLoaded(banner: MiniBannerView) {
                // Đo lường sự kiện khi banner tải thành công
                Tracking.logFirebaseEvent("banner_loaded")
            }

            // The failed view stays until a later unit produces a view, which clears the container
            // first, or until the list runs out and the container is hidden.
            override fun onBannerFailed(error: String) {
                // Đo lường lỗi tải banner
                Tracking.logFirebaseEvent(
                    if (adUnit.isBackup) "banner_backup_load_failed" else "banner_load_failed"
                )

                adCollection.remove(adUnit)
                loadAndShowByContext(
                    context, configKey, adCollection, container, enableCollapsible
                )
            }
        }, enableCollapsible = enableCollapsible)
        view?.let { container.removeAllViews();container.addView(it) }
    }

    /**
     * True only when at least one unit is enabled.
     */
    private fun hasAdUnits(adCollection: List<AdUnitItem>): Boolean {
        return adCollection.isNotEmpty() && adCollection.any { it.enable }
    }

    fun loadAndShowBanner(
        activity: Activity,
        container: ViewGroup,
        configKey: String,
        enableCollapsible: Boolean = false,
        placement: AdPlacement = AdPlacement.BOTTOM,
    ) {
        val config = ConfigManager.getInstance(activity).adManagement
        val isEnable = ConfigManager.getInstance(activity).isEnable

        if (!isEnable || config == null) {
            container.visibility = View.GONE
            return
        }
        val adCollection = getAdCollection(config, configKey)
        if (adCollection == null) {
            container.visibility = View.GONE
            return
        }

        // Working copy consumed by removals, so the configured list stays untouched.
        val listAds = mutableListOf<AdUnitItem>()
        listAds.addAll(adCollection)

        if (listAds.isEmpty() || !hasAdUnits(listAds)) {
            container.visibility = View.GONE
            return
        }

        container.visibility = View.VISIBLE

        // Also detaches a shimmer from an earlier call, so that call's pending timeout no longer
        // hides the container.
        container.removeAllViews()

        // Inflated against the container with attachToRoot false, so it gets the container's
        // layout params and is attached only by addView below.
        shimmerView = LayoutInflater.from(activity)
            .inflate(R.layout.layout_shimmer_banner, container, false)

        container.addView(shimmerView)

        // A shimmer still in place when the configured timeout passes means no unit has filled
        // (a network may never answer): the container is hidden then.
        val shimmer = shimmerView
        // Taken as seconds: a timeout of 5 gives 5000 ms, and a missing adConfig or timeout gives
        // 10000 ms.
        val timeout = (config.adConfig?.timeout ?: 10) * 1000L
        Handler(Looper.getMainLooper()).postDelayed({ if (shimmer?.parent === container) container.visibility = View.GONE }, timeout)

        loadAndShow(activity, configKey, listAds, container, enableCollapsible, placement, shimmer)
    }

    /**
     * Same gates as loadAndShowBanner, but the container keeps its current children until a unit
     * produces a view, and no timeout is set.
     */
    fun loadAndShowBannerByContext(
        context: Context,
        container: ViewGroup,
        configKey: String,
        enableCollapsible: Boolean = false,
    ) {
        val config = ConfigManager.getInstance(context).adManagement
        val isEnable = ConfigManager.getInstance(context).isEnable

        if (!isEnable || config == null) {
            container.visibility = View.GONE
            return
        }
        val adCollection = getAdCollection(config, configKey)
        if (adCollection == null) {
            container.visibility = View.GONE
            return
        }

        val listAds = mutableListOf<AdUnitItem>()
        listAds.addAll(adCollection)

        if (listAds.isEmpty() || !hasAdUnits(listAds)) {
            container.visibility = View.GONE
            return
        }

        container.visibility = View.VISIBLE

        loadAndShowByContext(context, configKey, listAds, container, enableCollapsible)
    }

}
