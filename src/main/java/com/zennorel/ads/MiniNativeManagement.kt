/*
 * Loads and shows native ads for a config key, picking ad units from the ad management held by
 * ConfigManager and building an AdMob, AppLovin MAX or Ad Manager ad object for each one. Both
 * loading paths run a fallback chain: they try the first enabled unit and, when it cannot be built
 * or fails to load, remove it from a private copy of the list and recurse. loadAndShowNative puts
 * the ad straight into a NativeAdView. loadNative instead caches one ad per key in adsPool, where
 * showNative and getNative take it out and can start a refill. Timeouts are posted on the main
 * looper and never cancel a load in flight.
 */
package com.zennorel.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import com.zennorel.ads.admob.AdmobNativeAdvertisement
import com.zennorel.ads.adx.AdxNativeAdvertisement
import com.zennorel.ads.data.AdManagement
import com.zennorel.ads.data.AdUnitItem
import com.zennorel.ads.data.ConfigManager
import com.zennorel.ads.interf.MiniNativeAdListener
import com.zennorel.ads.interf.MiniNativeAdvertisement
import com.zennorel.ads.max.MaxNativeAdvertisement
import com.zennorel.ads.tracking.Tracking.logFirebaseEvent
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean

class MiniNativeManagement(private val context: Context) {
    private val configManager: ConfigManager = ConfigManager.getInstance(context)
    /**
     * Holds at most one loaded ad per config key. loadNative's success fills it, and
     * showNativeInternal, getNative and clean empty it.
     */
    private val adsPool: MutableMap<String, MiniNativeAdvertisement> = ConcurrentHashMap()

    /**
     * Returns null when the key is null or empty, when there is no ad management, or when the key
     * is absent from adUnitResponse.
     */
    private fun getAdCollection(adManagement: AdManagement?, key: String?): List<AdUnitItem>? {
        if (key.isNullOrEmpty()) return null
        return adManagement?.adUnitResponse?.takeIf { it.containsKey(key) }?.get(key)
    }

    /**
     * Returns null for a missing unit, a network name fromName does not match to one of the three
     * networks, or a network in disabledNetworks. A null disabledNetworks disables nothing,
     * because `!= true` reads null as "not contained".
     */
    private fun createNative(adUnit: AdUnitItem?): MiniNativeAdvertisement? {
        val unit = adUnit ?: return null
        val network = AdNetwork.fromName(unit.adNetwork)
        val disabledNetworks = ConfigManager.getInstance(context).adManagement?.adConfig?.disabledNetworks
        return when {
            network == AdNetwork.ADMOB && disabledNetworks?.contains(AdNetwork.ADMOB) != true ->
                AdmobNativeAdvertisement.fromUnit(unit.adUnit)

            network == AdNetwork.APP_LOVIN && disabledNetworks?.contains(AdNetwork.APP_LOVIN) != true ->
                MaxNativeAdvertisement.fromUnit(unit.adUnit)

            network == AdNetwork.AD_MANAGER && disabledNetworks?.contains(AdNetwork.AD_MANAGER) != true ->
                AdxNativeAdvertisement.fromUnit(unit.adUnit)

            else -> null
        }
    }

    /**
     * Takes the first enabled unit in list order. Disabled units are skipped but never removed, so
     * a chain stops once only disabled units remain.
     */
    private fun getAdUnit(units: MutableList<AdUnitItem>?): AdUnitItem? {
        val list = units?.takeIf { it.isNotEmpty() } ?: return null
        return list.firstOrNull { it.enable }
    }

    /**
     * Each call tries one unit. On success the ad is shown in the view and, with showReload,
     * loadNative is started to fill the pool for the next show.
     */
    internal fun loadAndShow(
        context: Context, configKey: String, units: MutableList<AdUnitItem>,
        nativeAdView: NativeAdView, showReload: Boolean, isShowing: Boolean,
        layoutId: Int
    ) {
        val unit = getAdUnit(units) ?: run {
            nativeAdView.visibility = View.GONE
            return
        }
        val native = createNative(unit)
        if (native == null) {
            // A unit whose network is unknown or disabled is removed from this private copy and
            // the next enabled unit is tried. The chain ends when getAdUnit finds no enabled unit,
            // then the view is hidden.
            units.remove(unit)
            loadAndShow(context, configKey, units, nativeAdView, showReload, true, layoutId)
            return
        }

        logFirebaseEvent("native_load")
        native.load(context, object : MiniNativeAdListener {
            override fun onNativeLoaded(native: MiniNativeAdvertisement) {
                logFirebaseEvent("native_loaded")
                native.show(nativeAdView, layoutId)
                if (showReload) loadNative(context, configKey)
            }

            // Removing the failed unit shrinks the list on every step, so the chain makes at most
            // as many attempts as there are units.
            override fun onNativeFailed(error: String?) {
                logFirebaseEvent(if (unit.isBackup) "native_backup_load_failed" else "native_load_failed")
                units.remove(unit)
                loadAndShow(context, configKey, units, nativeAdView, showReload, true, layoutId)
            }
        })
    }

    /**
     * This is the same fallback chain as loadAndShow, except the loaded ad goes to the callback
     * instead of a view. When no enabled unit is left, the callback gets a NullPointerException.
     */
    internal fun loadNativeInternal(
        activity: Context, configKey: String, units: MutableList<AdUnitItem>,
        callback: Callback<MiniNativeAdvertisement>?, initTime: Long, loadMaxOut: Long
    ) {
        val unit = getAdUnit(units) ?: run {
            callback?.onFailure(NullPointerException("Ads unit is null"))
            return
        }

        val native = createNative(unit)
        if (native == null) {
            units.remove(unit)
            loadNativeInternal(activity, configKey, units, callback, initTime, loadMaxOut)
            return
        }

        logFirebaseEvent("native_load")
        native.load(activity, object : MiniNativeAdListener {
            override fun onNativeLoaded(native: MiniNativeAdvertisement) {
                logFirebaseEvent("native_loaded")
                callback?.onSuccess(native)
            }

            override fun onNativeFailed(error: String?) {
                // AdMob units log the native_ failure events, and units of every other network log
                // the native_max_ ones.
                if (unit.adNetwork == AdNetwork.ADMOB.adName) {
                    logFirebaseEvent(if (unit.isBackup) "native_backup_load_failed" else "native_load_failed")
                } else {
                    logFirebaseEvent(if (unit.isBackup) "native_max_backup_load_failed" else "native_max_load_failed")
                }
                units.remove(unit)
                loadNativeInternal(activity, configKey, units, callback, initTime, loadMaxOut)
            }
        })
    }

    /**
     * With ads off the view is hidden. A cached ad for the key is shown from the pool, and
     * otherwise the view is made visible and loaded directly.
     */
    private fun showNative(
        activity: Context, configKey: String, showReloadAd: Boolean,
        adView: NativeAdView, numberReload: Int = 0,
        layoutNative: Int
    ) {
        if (!ConfigManager.getInstance(activity).isEnable) {
            adView.visibility = View.GONE
            return
        }
        if (adsPool.containsKey(configKey)) {
            showNativeInternal(activity, configKey, showReloadAd, adView, layoutNative)
        } else {
            adView.visibility = View.VISIBLE
            loadAndShowNative(activity, adView, configKey, showReloadAd, true, layoutNative)
        }
    }

    private fun showNativeInternal(
        activity: Context, configKey: String, showReloadAd: Boolean,
        adView: NativeAdView, layoutNative: Int
    ) {
        // If the pool has no entry here, nothing is shown, but the reload below still runs when
        // asked for.
        adsPool[configKey]?.let {
            adView.visibility = View.VISIBLE
            adView.adType = layoutNative
            it.show(adView, layoutNative)
            // The ad is removed after it is shown, so the same ad object is not shown twice and
            // isNativeLoaded turns false for the refill.
            adsPool.remove(configKey)
        }
        if (showReloadAd) loadNative(activity, configKey)
    }

    fun loadAndShowNative(
        context: Context, nativeAdView: NativeAdView, configKey: String,
        shouldReload: Boolean = false, shouldLogError: Boolean = false,
        adType: Int
    ) {
        val adManagement = configManager.adManagement
        if (adManagement == null || !configManager.isEnable) {
            nativeAdView.visibility = View.GONE
            return
        }
        // Copied because the fallback chain removes units as they fail; removing from the
        // configured list would lose them for later loads. With no units configured for the key
        // the view is hidden, as when ads are off.
        val nativeAds: MutableList<AdUnitItem> = ArrayList(getAdCollection(adManagement, configKey).orEmpty())
        if (nativeAds.isEmpty()) {
            nativeAdView.visibility = View.GONE
            return
        }
        nativeAdView.visibility = View.VISIBLE
        nativeAdView.adType = adType
        // A shimmer still showing when the configured timeout passes means no unit has filled (a
        // network may never answer): the view is hidden then.
        val timeout = (adManagement.adConfig?.timeout ?: 10) * 1000L
        Handler(Looper.getMainLooper()).postDelayed({
            if (nativeAdView.findViewById<View>(R.id.shimmer)?.visibility == View.VISIBLE) nativeAdView.visibility = View.GONE
        }, timeout)
        loadAndShow(context, configKey, nativeAds, nativeAdView, shouldReload, shouldLogError, adType)
    }

    /**
     * Loads one ad into the pool for later shows. It fails early, in this order, for ads off, key
     * absent, empty unit list and an ad already cached.
     */
    fun loadNative(
        context: Context, configKey: String,
        callback: Callback<MiniNativeAdvertisement>? = null
    ) {
        val adManagement = configManager.adManagement
        if (adManagement == null || !configManager.isEnable) {
            callback?.onFailure(NullPointerException("Load native on ad disabled"))
            return
        }
        val adCollection = getAdCollection(adManagement, configKey) ?: run {
            callback?.onFailure(NullPointerException("Load native on no ad config"))
            return
        }
        val nativeAds: MutableList<AdUnitItem> = ArrayList(adCollection)
        // Check empty ad unit list
        if (nativeAds.isEmpty()) {
            callback?.onFailure(NullPointerException("Load native on no ad config"))
            return
        }
        // Skip if a native ad is already cached for this key
        if (isNativeLoaded(configKey)) {
            callback?.onFailure(IllegalStateException("load add error, Ads already loaded"))
            return
        }
        // Load one of native ads. The caller hears once: the chain's result, or a failure when
        // loadMaxOut passes first, so a network that never answers does not hold the caller.
        val done = AtomicBoolean()
        // The limit is fixed at 8000 ms here, whatever the config says.
        val loadMaxOut = 8000L
        Handler(Looper.getMainLooper()).postDelayed({
            if (done.compareAndSet(false, true)) callback?.onFailure(TimeoutException("Load native timed out"))
        }, loadMaxOut)
        loadNativeInternal(context, configKey, nativeAds, object : Callback<MiniNativeAdvertisement> {
            override fun onSuccess(data: MiniNativeAdvertisement) {
                // The ad is stored before the done check, so an ad arriving after the timeout
                // failure is still cached and a later show or getNative uses it.
                adsPool[configKey] = data
                if (done.compareAndSet(false, true)) callback?.onSuccess(data)
            }

            override fun onFailure(e: Exception?) {
                if (done.compareAndSet(false, true)) callback?.onFailure(e)
            }
        }, System.currentTimeMillis(), loadMaxOut)
    }

    /**
     * Turns either outcome into a single run of the Runnable, for callers that only need to know
     * the load has finished.
     */
    fun loadNative(activity: Context, configKey: String, callback: Runnable?) {
        val flag = AtomicBoolean()
        loadNative(
            activity, configKey,
            object : Callback<MiniNativeAdvertisement> {
                override fun onSuccess(data: MiniNativeAdvertisement) {
                    if (!flag.compareAndSet(false, true)) return
                    callback?.run()
                }

                override fun onFailure(e: Exception?) {
                    if (!flag.compareAndSet(false, true)) return
                    callback?.run()
                }
            },
        )
    }

    /**
     * Shows the cached ad, or loads one straight into the view, without refilling the pool
     * afterwards.
     */
    fun showNative(
        activity: Context, configKey: String, view: NativeAdView,
        adType: Int
    ) {
        showNative(activity, configKey, false, view, layoutNative = adType)
    }

    /**
     * After showing, it starts loadNative for the key so the next show can take a cached ad.
     */
    fun showNativeAndReload(
        activity: Context, configKey: String, view: NativeAdView,
        adType: Int
    ) {
        showNative(activity, configKey, true, view, layoutNative = adType)
    }

    // =========================== Get Cache =========================== //

    fun isNativeLoaded(configKey: String): Boolean = adsPool.containsKey(configKey)

    /**
     * Returns null when nothing is cached for the key. With reload set, the load starts either
     * way, and since the entry was just removed, loadNative's already-loaded check does not block
     * it.
     */
    fun getNative(activity: Context, configKey: String, reload: Boolean): MiniNativeAdvertisement? {
        val result = if (isNativeLoaded(configKey)) adsPool.remove(configKey) else null
        // The cached ad is taken out of the pool when it is returned, as after a show, so it is not
        // shown again and the reload can fill the pool.
        if (reload) loadNative(activity, configKey, null as Runnable?)
        return result
    }

    /**
     * Only drops cached ads. A load still in flight puts its result into the pool when it
     * succeeds.
     */
    fun clean() {
        adsPool.clear()
    }
}
