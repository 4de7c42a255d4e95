/*
 * Single entry point that wraps the ad SDK singletons and uses string keys for ad units. At
 * startup, fetchAndShowAds or fetchAds gets the remote config. If the caller cannot request ads,
 * ads are turned off in that config. The SDK is then initialized and one of two paths runs: a
 * splash interstitial when any full_splash unit is enabled, otherwise an open-app ad. The callback
 * continues once that path ends. The other methods pass show requests straight to
 * MiniAdvertisement.
 */
package com.velveza.colorphonecall.ads

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.ViewGroup
import com.zennorel.ads.Callback
import com.zennorel.ads.MiniAdvertisement
import com.zennorel.ads.MiniMobileAds
import com.zennorel.ads.MiniOpenAdsManagement
import com.zennorel.ads.MiniRewardManagement
import com.zennorel.ads.NativeAdView
import com.zennorel.ads.NativeType
import com.zennorel.ads.data.AdPlacement
import com.zennorel.ads.data.ConfigManager
import com.zennorel.ads.interf.MiniInterstitialContentCallback
import com.zennorel.ads.interf.MiniRewardItem
import com.zennorel.ads.util.SmallDelayCallback

object AdManager {
    /**
     * Config keys for ad units; the splash and open-app keys stay private because only the startup
     * flow here uses them.
     */
    const val FULL_INTER = "full_inter"
    private const val FULL_SPLASH = "full_splash"
    const val NATIVE_BANNER = "native_banner"
    const val NATIVE_LANGUAGE = "native_language"
    private const val OPEN_APP = "open_app"

    fun isInitialized() = MiniOpenAdsManagement.isInitialized()

    private fun initAds(activity: Activity, application: Application, callback: Runnable) {
        MiniMobileAds.initializeAds(activity, application, callback)
    }

    private fun isFullSplashEnable(activity: Activity): Boolean {
        // True only if the config lists at least one enabled full_splash unit. For example,
        // [disabled, enabled] gives true, while a missing key or null management gives null, so
        // the result is false.
        return ConfigManager.getInstance(activity).adManagement?.adUnitResponse?.get(FULL_SPLASH)?.firstOrNull { it.enable } != null
    }

    private fun loadSplash(activity: Activity, isShow: Boolean, callback: Runnable) {
        // Detaches the process lifecycle, loads and shows the splash interstitial with the
        // callback, then prefetches the open-app ad with no callback.
        MiniAdvertisement.getInstance(activity).unregisterProcessLifecycle()
            .loadAndShowInterstitial(activity, false, FULL_SPLASH, isShow, callback)
            .fetchOpenAds(OPEN_APP, null)
    }

    fun checkToRegisterOpenAdsOnMain(activity: Activity) {
        // Only in the splash configuration, where loadSplash or fetchAds detached the process
        // lifecycle. Open ads are blocked, the lifecycle is re-registered to this activity, and
        // open ads are enabled again.
        if (isFullSplashEnable(activity)) {
            MiniAdvertisement.getInstance(activity).blockOpenAds()
            MiniAdvertisement.getInstance(activity).registerProcessLifecycle(activity)
            MiniAdvertisement.getInstance(activity).enableOpenAds()
        }
    }

    fun unregisterOpenAds(activity: Activity) {
        // Does nothing until open-ads management reports it is initialized.
        if (isInitialized()) {
            MiniAdvertisement.getInstance(activity).unregisterProcessLifecycle()
        }
    }

    private fun loadOpenAds(activity: Activity, callback: Runnable) {
        // Dismissal or a failure to show unregisters the listener and continues. A successful
        // fetch only registers the lifecycle, so the callback waits for the ad to close. A failed
        // fetch continues at once.
        MiniAdvertisement.getInstance(activity).registerCallback(
            object : MiniInterstitialContentCallback {
                override fun onAdDismissedFullScreenContent() {
                    MiniAdvertisement.getInstance(activity).unregisterCallback()
                    callback.run()
                }

                override fun onAdFailedToShowFullScreenContent(error: String) {
                    MiniAdvertisement.getInstance(activity).unregisterCallback()
                    callback.run()
                }

                override fun onAdShowedFullScreenContent() {

                }
            }
        ).fetchOpenAds(OPEN_APP, object : Callback<Unit> {
            override fun onSuccess(data: Unit) {
                MiniAdvertisement.getInstance(activity).registerProcessLifecycle(activity)
            }

            override fun onFailure(e: Exception?) {
                callback.run()
            }
        })
    }

    fun fetchAndShowAds(activity: Activity, canRequestAds: Boolean, callback: Runnable) {
        val miniAdvertisement = MiniAdvertisement.getInstance(activity)
        miniAdvertisement.fetchConfig(
            activity
        ) {
            // Example: the config has ads enabled but canRequestAds is false, so ads are disabled
            // before init. If canRequestAds is true, the config is left as it is.
            if (ConfigManager.getInstance(activity).isEnable && !canRequestAds) {
                ConfigManager.getInstance(activity).setAdEnable(false)
            }

            initAds(activity, activity.application) {
                // clean is called before either branch runs.
                miniAdvertisement.clean()
                if (isFullSplashEnable(activity)) {
                    loadSplash(activity, true, callback)
                } else {
                    loadOpenAds(activity, callback)
                }
            }
        }
    }

    /**
     * Like fetchAndShowAds, but no splash is shown; the native language ad is loaded before continuing
     * either way.
     */
    fun fetchAds(activity: Activity, canRequestAds: Boolean, callback: Runnable) {
        val runnable = Runnable {
            // Every path of fetchAds ends here, so the native language ad loads before the
            // caller's callback, which is wrapped in SmallDelayCallback.
            MiniAdvertisement.getInstance(activity).loadNative(activity, NATIVE_LANGUAGE, SmallDelayCallback(callback))
        }

        val miniAdvertisement = MiniAdvertisement.getInstance(activity)
        miniAdvertisement.fetchConfig(
            activity
        ) {
            if (ConfigManager.getInstance(activity).isEnable && !canRequestAds) {
                ConfigManager.getInstance(activity).setAdEnable(false)
            }

            initAds(activity, activity.application) {
                miniAdvertisement.clean()
                if (isFullSplashEnable(activity)) {
                    // No splash is shown here. The lifecycle is detached, the open-app ad is
                    // prefetched, and the flow moves straight on.
                    MiniAdvertisement.getInstance(activity).unregisterProcessLifecycle().fetchOpenAds(OPEN_APP, null)
                    runnable.run()

                } else {
                    // The native load waits until the open-app ad is dismissed, fails to show, or
                    // fails to fetch.
                    loadOpenAds(activity, runnable)
                }
            }
        }
    }

    fun showBanner(activity: Activity, view: ViewGroup, key: String) {
        MiniAdvertisement.getInstance(activity).loadAndShowBanner(activity, view, key)
    }

    fun showBigBanner(activity: Activity, view: ViewGroup, key: String) {
        MiniAdvertisement.getInstance(activity).loadAndShowBigBanner(activity, view, key)
    }

    /**
     * Placement defaults to BOTTOM.
     */
    fun showCollapsibleBanner(activity: Activity, view: ViewGroup, key: String, placement: AdPlacement = AdPlacement.BOTTOM) {
        MiniAdvertisement.getInstance(activity).loadAndShowCollapsibleBanner(activity, view, key, placement)
    }

    /**
     * Defaults to the BIG native layout; note the argument order differs from this method's
     * parameters.
     */
    fun showNative(activity: Activity, view: NativeAdView, key: String, adType: Int = NativeType.BIG.value) {
        MiniAdvertisement.getInstance(activity).showNativeAndReload(activity, key,view, adType)
    }

    fun showFull(activity: Activity, key: String, runnable: Runnable) {
        // The continuation runs through SmallDelayCallback after the interstitial.
        MiniAdvertisement.getInstance(activity).showInterstitialAndReload(activity, key, SmallDelayCallback(runnable))
    }

    fun showReward(activity: Activity, key: String, callback: MiniRewardManagement.RewardListener) {
        MiniAdvertisement.getInstance(activity).showRewardAndReload(activity, key, callback)
    }

    fun showReward(activity: Activity, key: String) {
        // The listener ignores both outcomes, so the caller gets no reward or error.
        MiniAdvertisement.getInstance(activity).showRewardAndReload(activity, key, object :
            MiniRewardManagement.RewardListener() {
            override fun onRewardAdded(rewardItem: MiniRewardItem) {

            }

            override fun onRewardFail(error: String) {

            }

        })
    }

    fun isEnabledAdUnit(context: Context, key: String): Boolean {
        // Decided only by ConfigManager for the given key.
        return ConfigManager.getInstance(context).isEnabledAdUnit(key)
    }
}
