/*
 * Gives the app one entry point for ads and forwards each call, keyed by a config key string, to a
 * per-format manager. Interstitial, reward, banner, big banner and native managers are created
 * lazily from the context held by the singleton, while open ads go to the separate
 * MiniOpenAdsManagement singleton. Remote config has to be fetched through ConfigManager before
 * the managers can resolve keys. In initialize, the config ConfigManager already holds decides
 * whether the AppLovin MAX SDK starts. Most methods return the same instance so calls can be
 * chained.
 */
package com.zennorel.ads

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.ViewGroup
import com.zennorel.ads.admob.AdmobConfig
import com.zennorel.ads.data.AdManagement
import com.zennorel.ads.data.AdPlacement
import com.zennorel.ads.data.ConfigManager
import com.zennorel.ads.data.Configuration
import com.zennorel.ads.interf.MiniInterstitialContentCallback
import com.zennorel.ads.interf.MiniNativeAdvertisement
import com.zennorel.ads.interf.MiniRewardAdCallback
import com.zennorel.ads.max.MaxConfig
import com.zennorel.ads.util.PlacementUtils

/**
 * The constructor is private, so the only way to get an instance is getInstance; the context given
 * there is the one every manager keeps.
 */
class MiniAdvertisement private constructor(context: Context) {

    /**
     * Each manager is built on its first use, not when the facade is created, and keeps the
     * constructor context from then on.
     */
    private val interstitialManagement by lazy { MiniInterstitialManagement(context) }
    private val preloadInterstitialManagement by lazy { MiniPreloadInterstitialManagement(context) }
    private val rewardManagement by lazy { MiniRewardManagement(context) }
    private val bannerManagement by lazy { MiniBannerManagement(context) }
    private val bigBannerManagement by lazy { MiniBigBannerManagement(context) }
    private val nativeManagement by lazy { MiniNativeManagement(context) }

    /**
     * Runs PlacementUtils.fetchConfig before the ConfigManager fetch; only ConfigManager receives
     * the callback.
     */
    fun fetchConfig(activity: Activity, callback: Runnable?): MiniAdvertisement {
        PlacementUtils.fetchConfig(activity)
        ConfigManager.getInstance(activity).fetchConfig(activity, callback)
        return this
    }

    /**
     * Fetches the config for a single key and skips the PlacementUtils step that the other
     * overload runs.
     */
    fun fetchConfig(activity: Activity, key: String, callback: Runnable?): MiniAdvertisement {
        ConfigManager.getInstance(activity).fetchConfig(activity, key, callback)
        return this
    }

    fun resetConfig(activity: Activity): MiniAdvertisement {
        ConfigManager.getInstance(activity).resetConfig()
        return this
    }

    /**
     * Reads only the preload interstitial manager's flag, so it reports interstitials shown
     * through that manager.
     */
    fun isShowingInterstitial(): Boolean {
        return preloadInterstitialManagement.isShowingAds
    }

    fun isShowingReward(): Boolean {
        return rewardManagement.isShowingAds
    }

    fun isNativeLoaded(configKey: String): Boolean {
        return nativeManagement.isNativeLoaded(configKey)
    }

    fun isInterstitialLoaded(configKey: String): Boolean {
        return preloadInterstitialManagement.isLoaded(configKey)
    }

    /**
     * Open-ad calls go straight to the MiniOpenAdsManagement singleton rather than to a field of
     * this class.
     */
    fun isOpenAdsLoaded(configKey: String): Boolean {
        return MiniOpenAdsManagement.getInstance().isOpenAdsLoaded(configKey)
    }

    fun isRewardLoaded(configKey: String): Boolean {
        return rewardManagement.isRewardLoaded(configKey)
    }

    fun fetchOpenAds(adConfigKey: String, callback: Callback<Unit>?): MiniAdvertisement {
        MiniOpenAdsManagement.getInstance().fetchOpenAds(adConfigKey, callback)
        return this
    }

    /**
     * Both the enable and block switches are stored in MiniOpenAdsManagement, so they apply to
     * every caller of this facade.
     */
    fun enableOpenAds() {
        MiniOpenAdsManagement.getInstance().enableOpenAds()
    }

    fun blockOpenAds() {
        MiniOpenAdsManagement.getInstance().blockOpenAds()
    }

    /**
     * Should be paired with unregisterProcessLifecycle; both forward to the same open-ads
     * singleton.
     */
    fun registerProcessLifecycle(activity: Activity): MiniAdvertisement {
        MiniOpenAdsManagement.getInstance().registerProcessLifecycle(activity)
        return this
    }

    fun unregisterProcessLifecycle(): MiniAdvertisement {
        MiniOpenAdsManagement.getInstance().unregisterProcessLifecycle()
        return this
    }

    /**
     * Registers the full-screen callback on the open-ads manager only; interstitial callbacks are
     * passed per call to showInterstitial instead.
     */
    fun registerCallback(fullScreenContentCallback: MiniInterstitialContentCallback?): MiniAdvertisement {
        MiniOpenAdsManagement.getInstance().registerCallback(fullScreenContentCallback)
        return this
    }

    fun unregisterCallback(): MiniAdvertisement {
        MiniOpenAdsManagement.getInstance().unregisterCallback()
        return this
    }

    /**
     * Loads each key in the order given; an empty vararg loads nothing. A call with exactly one
     * key resolves in Kotlin to the single-key overload below, not to this one.
     */
    fun loadInterstitial(activity: Activity, vararg configKey: String): MiniAdvertisement {
        for (key in configKey) {
            preloadInterstitialManagement.load(activity, key)
        }
        return this
    }

    fun loadInterstitial(activity: Activity, configKey: String): MiniAdvertisement {
        preloadInterstitialManagement.load(activity, configKey)
        return this
    }

    fun enableBackupInterstitial(activity: Activity, configKey: String): MiniAdvertisement {
        preloadInterstitialManagement.enableBackup(activity, configKey)
        return this
    }

    /**
     * The callback is handed to the preload manager together with the key; this facade never runs
     * it itself.
     */
    fun loadInterstitial(activity: Activity, configKey: String, callback: Runnable?): MiniAdvertisement {
        preloadInterstitialManagement.load(activity, configKey, callback)
        return this
    }

    /**
     * The Runnable overload calls show without a reload flag, while the callback overloads below
     * pass false or true explicitly.
     */
    fun showInterstitial(activity: Activity, configKey: String, runnable: Runnable?): MiniAdvertisement {
        preloadInterstitialManagement.show(activity, configKey, runnable)
        return this
    }

    /**
     * The true argument is the reload flag; the plain showInterstitial callback overload passes
     * false for the same position.
     */
    fun showInterstitialAndReload(activity: Activity, configKey: String, runnable: Runnable?): MiniAdvertisement {
        preloadInterstitialManagement.show(activity, configKey, true, runnable)
        return this
    }

    /**
     * The direct variants go through showDirect instead of show, with reload true here and false
     * in showDirectInterstitial.
     */
    fun showDirectInterstitialAndReload(activity: Activity, configKey: String, runnable: Runnable?): MiniAdvertisement {
        preloadInterstitialManagement.showDirect(activity, configKey, true, runnable)
        return this
    }

    fun resetAdShowedTime(): MiniAdvertisement {
        preloadInterstitialManagement.resetAdShowedTime()
        return this
    }

    fun showDirectInterstitial(activity: Activity, configKey: String, runnable: Runnable?): MiniAdvertisement {
        preloadInterstitialManagement.showDirect(activity, configKey, false, runnable)
        return this
    }

    /**
     * The overloads differ only in the callback type, so a bare null argument is ambiguous and has
     * to be cast to pick one.
     */
    fun showInterstitial(activity: Activity, configKey: String, callback: MiniInterstitialContentCallback?): MiniAdvertisement {
        preloadInterstitialManagement.show(activity, configKey, false, callback)
        return this
    }

    fun showInterstitialAndReload(activity: Activity, configKey: String, callback: MiniInterstitialContentCallback?): MiniAdvertisement {
        preloadInterstitialManagement.show(activity, configKey, true, callback)
        return this
    }

    /**
     * Uses the non-preload interstitial manager but also hands it the preload manager, so the two
     * can share loaded ads or state.
     */
    fun loadAndShowInterstitial(activity: Activity, showProgress: Boolean, configKey: String, isShow: Boolean, runnable: Runnable?): MiniAdvertisement {
        interstitialManagement.loadAndShowInterstitial(activity, showProgress, configKey, preloadInterstitialManagement, isShow, runnable)
        return this
    }

    fun loadReward(activity: Activity, configKey: String): MiniAdvertisement {
        rewardManagement.load(activity, configKey)
        return this
    }

    fun loadReward(activity: Activity, configKey: String, callback: Runnable?): MiniAdvertisement {
        rewardManagement.load(activity, configKey, callback)
        return this
    }

    /**
     * Three loadReward overloads exist: no callback, a Runnable, or a MiniRewardAdCallback, all
     * with the same key.
     */
    fun loadReward(activity: Activity, configKey: String, callback: MiniRewardAdCallback?): MiniAdvertisement {
        rewardManagement.load(activity, configKey, callback)
        return this
    }

    fun showReward(activity: Activity, configKey: String, listener: MiniRewardManagement.RewardListener?): MiniAdvertisement {
        rewardManagement.show(activity, configKey, listener)
        return this
    }

    /**
     * Same as showReward, except that it calls showAndReload on the reward manager.
     */
    fun showRewardAndReload(activity: Activity, configKey: String, listener: MiniRewardManagement.RewardListener?): MiniAdvertisement {
        rewardManagement.showAndReload(activity, configKey, listener)
        return this
    }

    /**
     * The false argument sits in the position that loadAndShowCollapsibleBanner sets to true.
     */
    fun loadAndShowBigBanner(activity: Activity, viewGroup: ViewGroup, configKey: String): MiniAdvertisement {
        bigBannerManagement.loadAndShowBanner(activity, viewGroup, configKey, false)
        return this
    }

    fun loadAndShowBanner(activity: Activity, viewGroup: ViewGroup, configKey: String): MiniAdvertisement {
        bannerManagement.loadAndShowBanner(activity, viewGroup, configKey, false)
        return this
    }

    /**
     * The only banner path that passes true and a placement, which defaults to BOTTOM when
     * omitted.
     */
    fun loadAndShowCollapsibleBanner(activity: Activity,
                                     viewGroup: ViewGroup,
                                     configKey: String,
                                     placement: AdPlacement = AdPlacement.BOTTOM): MiniAdvertisement {
        bannerManagement.loadAndShowBanner(activity, viewGroup, configKey, true, placement)
        return this
    }

    /**
     * Takes a plain Context instead of an Activity and calls the banner manager's by-context
     * variant.
     */
    fun loadAndShowBannerByContext(context: Context, viewGroup: ViewGroup, configKey: String): MiniAdvertisement {
        bannerManagement.loadAndShowBannerByContext(context, viewGroup, configKey)
        return this
    }

    /**
     * adType is passed by name, which lets any parameters of loadAndShowNative between configKey
     * and adType keep their defaults.
     */
    fun loadAndShowNative(context: Context,
                          nativeAdView: NativeAdView,
                          configKey: String,
                          adType: Int): MiniAdvertisement {
        nativeManagement.loadAndShowNative(context, nativeAdView, configKey, adType = adType)

        return this
    }

    fun loadNative(activity: Context, configKey: String, callback: Callback<MiniNativeAdvertisement>?): MiniAdvertisement {
        nativeManagement.loadNative(activity, configKey, callback)
        return this
    }

    fun loadNative(activity: Context, configKey: String, callback: Runnable?): MiniAdvertisement {
        nativeManagement.loadNative(activity, configKey, callback)
        return this
    }

    fun loadNative(activity: Context, configKey: String): MiniAdvertisement {
        // The cast to Runnable? picks the Runnable overload, because a bare null would also match
        // the Callback overload.
        nativeManagement.loadNative(activity, configKey, null as Runnable?)
        return this
    }

    fun showNative(activity: Context,
                   configKey: String,
                   view: NativeAdView,
                   adType: Int): MiniAdvertisement {
        nativeManagement.showNative(activity, configKey, view, adType)
        return this
    }

    fun showNativeAndReload(activity: Context,
                   configKey: String,
                   view: NativeAdView,
                   adType: Int): MiniAdvertisement {
        nativeManagement.showNativeAndReload(activity, configKey, view, adType)
        return this
    }

    /**
     * Returns null when the manager has no ad for the key; the false flag means no reload is
     * requested.
     */
    fun getNative(activity: Context,
                  configKey: String): MiniNativeAdvertisement? {
        return nativeManagement.getNative(activity, configKey, false)
    }

    /**
     * Same lookup as getNative, but passes true so the manager reloads after handing out the ad.
     */
    fun getNativeAndReload(activity: Context,
                  configKey: String): MiniNativeAdvertisement? {
        return nativeManagement.getNative(activity, configKey, true)
    }

    /**
     * Clears only the preload interstitial, reward and native managers; banners, big banners and
     * open ads are not touched here.
     */
    fun clean() {
        preloadInterstitialManagement.clean()
        rewardManagement.clean()
        nativeManagement.clean()
    }

    fun showConfirmExitDialog(activity: Activity, configKey: String) {
    }

    companion object {
        /**
         * Holds the single instance for the process, and with it the context captured on the first
         * getInstance call.
         */
        private var sAdvertisement: MiniAdvertisement? = null

        /**
         * Only the first call creates the instance; the contexts passed to later calls are
         * ignored. The !! below follows the assignment just above it.
         */
        @JvmStatic
        fun getInstance(context: Context): MiniAdvertisement {
            if (sAdvertisement == null) {
                sAdvertisement = MiniAdvertisement(context)
            }

            return sAdvertisement!!
        }

        @JvmStatic
        fun initialize(activity: Activity, application: Application, configuration: Configuration, callback: Runnable? = null ) {
            // Open ads are initialized with the Application before either SDK is started.
            MiniOpenAdsManagement.initialize(application)
            // Reads whatever config ConfigManager holds right now; if nothing has been fetched
            // yet, adManagement or adConfig can be null.
            val adManagement: AdManagement? = ConfigManager.getInstance(application).adManagement
            // A null set, whether from missing config or from no disabled networks, leads to MAX
            // being initialized.
            val disabledNetworks: Set<AdNetwork>? = adManagement?.adConfig?.disabledNetworks
            // AppLovin is skipped when the remote config disables it
            if (disabledNetworks == null || !disabledNetworks.contains(AdNetwork.APP_LOVIN)) {
                MaxConfig.initialize(application, configuration)
            }
            // AdMob is always initialized and is the only call that receives the callback, so the
            // callback never waits for MAX.
            AdmobConfig.initialize(activity, application, configuration, callback)
        }

        private fun initAppsflyerRevenue(application: Application) {
        }
    }
}
