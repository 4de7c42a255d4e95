/*
 * Shows one medium-rectangle banner in a caller's container, using the units configured under a
 * key in ConfigManager. The public methods check the global switch, the key and that some unit is
 * enabled. A recursive loader then tries the first enabled unit of a copied list; on a build or
 * load failure it removes that unit and calls itself again. The Activity path adds a shimmer sized
 * to a medium rectangle and a hiding timeout. Neither path logs load attempts or successes, only
 * failures.
 */
package com.zennorel.ads

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.zennorel.ads.admob.AdmobBigBannerAdvertisement
import com.zennorel.ads.adx.AdxBigBannerAdvertisement
import com.zennorel.ads.data.AdManagement
import com.zennorel.ads.data.AdPlacement
import com.zennorel.ads.data.AdUnitItem
import com.zennorel.ads.data.ConfigManager
import com.zennorel.ads.interf.MiniBannerAdListener
import com.zennorel.ads.interf.MiniBannerView
import com.zennorel.ads.max.MaxMrecAdvertisement
import com.zennorel.ads.tracking.Tracking
import com.google.android.gms.ads.AdSize

/**
 * Each Activity-path load passes its own shimmer down the chain, so loads into several containers
 * by one instance each clear their own placeholder.
 */
class MiniBigBannerManagement(private val context: Context) {

    /**
     * Overwritten by every loadAndShowBanner call; callbacks and the timeout use the local copy
     * taken there.
     */
    private var shimmerView: View? = null

    /**
     * Null when the key is null, empty or absent. The result is copied before any unit is removed
     * from it.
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
     * Picks the MREC-sized type for each network. A null disabledNetworks disables nothing. Any
     * other network value, or a disabled network, yields null, and the caller drops the unit.
     */
    private fun createBanner(adUnit: AdUnitItem?): MiniBannerView? {
        adUnit ?: return null
        val adNetwork = AdNetwork.fromName(adUnit.adNetwork)
        val adManagement = ConfigManager.getInstance(context).adManagement
        val disabledNetworks = adManagement?.adConfig?.disabledNetworks

        return when {
            adNetwork == AdNetwork.ADMOB && disabledNetworks?.contains(AdNetwork.ADMOB) != true -> {
                AdmobBigBannerAdvertisement.fromUnit(adUnit.adUnit)
            }

            adNetwork == AdNetwork.APP_LOVIN && disabledNetworks?.contains(AdNetwork.APP_LOVIN) != true -> {
                MaxMrecAdvertisement.fromUnit(adUnit.adUnit)
            }

            adNetwork == AdNetwork.AD_MANAGER && disabledNetworks?.contains(AdNetwork.AD_MANAGER) != true -> {
                AdxBigBannerAdvertisement.fromUnit(adUnit.adUnit)
            }

            else -> null
        }
    }

    /**
     * First enabled unit in list order; disabled units are skipped, not removed.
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
        // Reached once every enabled unit has been removed, for example [A] after A fails.
        val adUnit = getAdUnit(adCollection)
        if (adUnit == null) {
            container.visibility = View.GONE
            return
        }
        // Building fails without a callback, so the next unit is tried at once on the same call
        // stack.
        val banner = createBanner(adUnit) ?: run {
            adCollection.remove(adUnit)
            loadAndShow(activity, configKey, adCollection, container, enableCollapsible, placement, shimmer)
            return
        }
        // Must exist before create so the failure listener can capture it; it is set only when
        // create returns.
        var view: View? = null
        view = banner.create(
            activity = activity,
            container = container,
            listener = object : MiniBannerAdListener {
                // Detaching the shimmer keeps the timeout from hiding the container. Any exception
                // from the removal is ignored.
                override fun onBannerLoaded(banner: MiniBannerView) {
                    try {
                        shimmer?.let { container.removeView(it) }
                    } catch (_: Exception) {
                    }
                }

                override fun onBannerFailed(error: String) {
                    // Only ADMOB units get the plain names. An AD_MANAGER or APP_LOVIN unit that
                    // fails logs big_banner_max_load_failed, or big_banner_max_backup_load_failed
                    // when isBackup is set.
                    when (adUnit.adNetwork) {
                        AdNetwork.ADMOB.adName -> {
                            Tracking.logFirebaseEvent(
                                name = if (adUnit.isBackup) "big_banner_backup_load_failed" else "big_banner_load_failed"
                            )
                        }

                        else -> {
                            Tracking.logFirebaseEvent(
                                name = if (adUnit.isBackup) "big_banner_max_backup_load_failed" else "big_banner_max_load_failed"
                            )
                        }
                    }
                    // The failed unit is removed before recursing, which is what makes the
                    // fallback chain end. The failed view leaves the container.
                    view?.let { container.removeView(it) }
                    adCollection.remove(adUnit)
                    loadAndShow(activity, configKey, adCollection, container, enableCollapsible, placement, shimmer)
                }
            },
            enableCollapsible = enableCollapsible, placement = placement
        )
        // Added after the shimmer, which stays in the container until onBannerLoaded removes it.
        view?.let { container.addView(it) }
    }

    /**
     * Context chain with no shimmer, placement or timeout; success is not logged at all.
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
        val banner = createBanner(adUnit) ?: run {
            adCollection.remove(adUnit)
            loadAndShowByContext(context, configKey, adCollection, container, enableCollapsible)
            return
        }
        val view = banner.createByContext(context, container, object : MiniBannerAdListener {
            override fun onBannerLoaded(banner: MiniBannerView) {}
            override fun onBannerFailed(error: String) {
                // One event name for every network, with the backup flag carried as the is_backup
                // parameter instead of in the name.
                Tracking.logFirebaseEvent(name = "BigBannerLoadFailed", params = bundleOf("is_backup" to adUnit.isBackup))
                adCollection.remove(adUnit)
                loadAndShowByContext(context, configKey, adCollection, container, enableCollapsible)
            }
        }, enableCollapsible = enableCollapsible)
        // Clearing first also drops a view left by an earlier failed unit.
        view?.let { container.removeAllViews();container.addView(it) }
    }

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

        // Working copy for the chain, so removals leave the configured list untouched.
        val listAds = mutableListOf<AdUnitItem>()
        listAds.addAll(adCollection)

        if (listAds.isEmpty() || !hasAdUnits(listAds)) {
            container.visibility = View.GONE
            return
        }

        container.visibility = View.VISIBLE

        // Also detaches an earlier call's shimmer, so that call's timeout check fails and leaves
        // the container alone.
        container.removeAllViews()

        shimmerView = LayoutInflater.from(activity)
            .inflate(R.layout.layout_shimmer_big_banner, container, false)

        // The inflate above gives the shimmer the container's layout params. The width is set to
        // the medium rectangle width, converted to pixels for this activity's density, and
        // assigning the params back makes the view apply it.
        shimmerView?.layoutParams?.apply {
            width = AdSize.MEDIUM_RECTANGLE.getWidthInPixels(activity)
        }.let {
            shimmerView?.layoutParams = it
        }

        container.addView(shimmerView)

        // A shimmer still in place when the configured timeout passes means no unit has filled
        // (a network may never answer): the container is hidden then.
        val shimmer = shimmerView
        // Converts seconds to milliseconds: a timeout of 8 gives 8000 ms, and without one the
        // delay is 10000 ms.
        val timeout = (config.adConfig?.timeout ?: 10) * 1000L
        Handler(Looper.getMainLooper()).postDelayed({ if (shimmer?.parent === container) container.visibility = View.GONE }, timeout)

        loadAndShow(activity, configKey, listAds, container, enableCollapsible, placement, shimmer)
    }

    /**
     * Same gates as loadAndShowBanner; existing children stay until a unit produces a view.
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
