/*
 * Keeps at most one preloaded interstitial per config key in a concurrent pool, and decides at
 * show time whether the pacing rules allow showing it. load looks up the units configured for a
 * key and tries the enabled ones in list order through loadAds, pooling the first ad that loads.
 * The show methods check the enable flag, the screen interval and the time interval (showDirect
 * skips the last two), and remove the ad from the pool once it shows or fails. A key set by
 * enableBackup names a second pooled ad that is tried when the requested one is missing or fails
 * to show. The last show time is read and written through ConfigManager rather than held here.
 */
package com.zennorel.ads

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.zennorel.ads.admob.AdmobInterstitialAdvertisement
import com.zennorel.ads.adx.AdxInterstitialAdvertisement
import com.zennorel.ads.data.AdConfig
import com.zennorel.ads.data.AdManagement
import com.zennorel.ads.data.AdUnitItem
import com.zennorel.ads.data.ConfigManager
import com.zennorel.ads.interf.MiniInterstitialAdCallback
import com.zennorel.ads.interf.MiniInterstitialAdvertisement
import com.zennorel.ads.interf.MiniInterstitialContentCallback
import com.zennorel.ads.max.MaxInterstitialAdvertisement
import com.zennorel.ads.tracking.Tracking
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

class MiniPreloadInterstitialManagement(private val context: Context) {
    companion object {
        const val DEFAULT_MAX_RETRY_ATTEMPT = 2
    }

    private val configManager: ConfigManager = ConfigManager.getInstance(context)
    /**
     * An entry means an ad for that key has loaded and not yet been shown or failed to show. load
     * skips keys already present, so a key never holds two ads.
     */
    private val adsPool: MutableMap<String, MiniInterstitialAdvertisement> = ConcurrentHashMap()
    /**
     * Empty means no backup; only enableBackup sets it, and every backup path checks isNotEmpty
     * before using it.
     */
    private var backupConfigKey = ""
    /**
     * Milliseconds from System.currentTimeMillis, stored in ConfigManager. A value of 0 makes
     * every time-interval check pass, because the current time minus 0 exceeds any interval.
     */
    private var lastShowAdsTime: Long
        get() = configManager.lastShowAdsTime
        set(value) {
            configManager.lastShowAdsTime = value
        }
    /**
     * Set to true in onAdShowedFullScreenContent and back to false on dismiss or show failure, so
     * callers can read it while an ad is on screen.
     */
    var isShowingAds = false
        private set

    private fun getAdCollection(
        adManagement: AdManagement,
        adKey: String?
    ): List<AdUnitItem>? {
        // Returns null for a null or empty key, when no unit map has arrived, or when the key is
        // absent. The caller treats null and an empty list alike.
        val adUnitResponse = adManagement.adUnitResponse
        return if (adKey.isNullOrEmpty() || adUnitResponse == null
            || !adUnitResponse.containsKey(adKey)
        ) {
            null
        } else adUnitResponse[adKey]!!
    }

    private fun createInterstitial(adUnit: AdUnitItem?): MiniInterstitialAdvertisement? {
        if (adUnit == null) {
            return null
        }
        // A null result means the unit's network is not one of the three handled here or is listed
        // in disabledNetworks. A null disabledNetworks list disables nothing, because `!= true`
        // treats a null contains result as not disabled.
        val network = AdNetwork.fromName(adUnit.adNetwork)
        val disabledNetworks = configManager.adManagement?.adConfig?.disabledNetworks
        return if (network === AdNetwork.ADMOB && disabledNetworks?.contains(AdNetwork.ADMOB) != true) {
            AdmobInterstitialAdvertisement.fromUnit(adUnit.adUnit)
        } else if (network === AdNetwork.APP_LOVIN && disabledNetworks?.contains(AdNetwork.APP_LOVIN) != true) {
            MaxInterstitialAdvertisement.fromUnit(adUnit.adUnit)
        } else if (network === AdNetwork.AD_MANAGER && disabledNetworks?.contains(AdNetwork.AD_MANAGER) != true) {
            AdxInterstitialAdvertisement.fromUnit(adUnit.adUnit)
        } else null
    }

    /**
     * Priority is list order: the first unit with enable set wins. Units with enable false stay in
     * the list and are skipped on every pass.
     */
    private fun getAdUnit(units: List<AdUnitItem>?): AdUnitItem? {
        if (units.isNullOrEmpty()) return null
        for (item in units) {
            if (item.enable) {
                return item
            }
        }
        return null
    }

    /**
     * Waterfall over the units: each unit that cannot be built or fails to load is removed, and
     * the method calls itself on what is left. The chain ends with onAdLoaded for the first
     * success, or with onAdFailedToLoad once no enabled unit remains. Example: for [A enabled
     * AdMob with AdMob disabled, B enabled Max], A yields null and is removed, then B loads.
     */
    private fun loadAds(
        activity: Activity,
        configKey: String,
        units: MutableList<AdUnitItem>,
        callback: MiniInterstitialAdCallback?,
        startTime: Long, timeout: Long
    ) {
        val adUnit = getAdUnit(units)
        // khong co dv nao de show
        if (adUnit == null) {
            callback?.onAdFailedToLoad("load ads error, ad was not configured")
            return
        }
        val interstitialAdvertisement = createInterstitial(adUnit)
        // khong tao duoc so do bi disable
        if (interstitialAdvertisement == null) {
            // Removing the unit keeps the recursion finite; without it getAdUnit would return the
            // same unit again.
            units.remove(adUnit)
            loadAds(
                activity,
                configKey,
                units,
                callback,
                startTime,
                timeout,
            )
        } else {
            Tracking.logFirebaseEvent("inter_load")
            interstitialAdvertisement.load(activity, object : MiniInterstitialAdCallback {
                override fun onAdLoaded(interstitialAds: MiniInterstitialAdvertisement) {
                    // The callback is dereferenced with !!, so a null callback would
                    // throw here on success while failure paths would not.
                    callback!!.onAdLoaded(interstitialAds)
                    Tracking.logFirebaseEvent("inter_loaded")
                }

                override fun onAdFailedToLoad(error: String) {
                    // Any network other than AdMob, Ad Manager included, logs the max-prefixed
                    // event names.
                    if (adUnit.adNetwork == AdNetwork.ADMOB.adName) {
                        Tracking.logFirebaseEvent(if (adUnit.isBackup) "inter_backup_load_failed" else "inter_load_failed")
                    } else {
                        Tracking.logFirebaseEvent(if (adUnit.isBackup) "inter_max_backup_load_failed" else "inter_max_load_failed")
                    }
                    // The removal works on the copy made in load, so the configured list itself is
                    // left unchanged.
                    units.remove(adUnit)
                    loadAds(
                        activity,
                        configKey,
                        units,
                        callback,
                        startTime,
                        timeout,
                    )
                }
            })
        }
    }

    /**
     * Records the backup key before loading, so show paths can fall back to this ad once it is
     * pooled.
     */
    fun enableBackup(activity: Activity, configKey: String) {
        backupConfigKey = configKey
        load(activity, configKey)
    }

    /**
     * Every early return runs the callback, so a caller waiting on it always continues. This
     * happens when ads are off, the key has no units, or an ad is already pooled.
     */
    fun load(activity: Activity, configKey: String, callback: Runnable? = null) {
        VLogUtils.log("InterstitialAds", "load $configKey")
        val adManagement = configManager.adManagement
        if (adManagement == null || !configManager.isEnable) {
            callback?.run()
            return
        }
        val adCollection = getAdCollection(adManagement, configKey)
        if (adCollection == null) {
            callback?.run()
            return
        }
        // Copied because loadAds removes units as they fail.
        val list = ArrayList(adCollection)
        if (list.isEmpty()) {
            callback?.run()
            return
        }
        // An already pooled ad is kept, and no second request is made for the key.
        if (adsPool.containsKey(configKey)) {
            callback?.run()
            return
        }
        // The callback runs once: when the load chain ends, or when the configured timeout passes
        // first, so a network that never answers does not hold the caller. A later ad is still pooled.
        val done = AtomicBoolean()
        // The config value is in seconds, default 10, so 10 gives 10000 ms.
        val timeout = (configManager.adManagement?.adConfig?.timeout ?: 10) * 1000L
        // If the load chain finishes first, this still fires later, but compareAndSet then fails,
        // so the callback is not run twice.
        Handler(Looper.getMainLooper()).postDelayed({ if (done.compareAndSet(false, true)) callback?.run() }, timeout)
        loadAds(
            activity,
            configKey,
            list,
            object : MiniInterstitialAdCallback {
                override fun onAdLoaded(interstitialAds: MiniInterstitialAdvertisement) {
                    adsPool[configKey] = interstitialAds
                    if (done.compareAndSet(false, true)) callback?.run()
                }

                override fun onAdFailedToLoad(error: String) {
                    if (done.compareAndSet(false, true)) callback?.run()
                }
            },
            System.currentTimeMillis(),
            timeout
        )
    }

    /**
     * The gates run in order: the enable flag, the screen interval, the time interval, and then
     * the choice among the pooled ad, the pooled backup, and loading while a dialog is shown. The
     * runnable ends every path, either directly or after the ad is dismissed.
     */
    fun show(activity: Activity, configKey: String, reload: Boolean, runnable: Runnable?) {
        VLogUtils.log("InterstitialAds", "show $configKey")
        if (!ConfigManager.getInstance(activity).isEnable) {
            runnable?.run()
            return
        }

        val adManagement = configManager.adManagement
        val screenInterval = adManagement?.adConfig?.screenInterval ?: AdConfig.DEFAULT_SCREEN_INTERVAL
        val lastScreenWithoutAds = configManager.getLastScreenWithoutAds()
        // With screenInterval 3, a count of 1 or 2 skips the ad and calls nextScreen, while 0, 3
        // or more falls through. With screenInterval 1 or less, the range is empty and this never
        // skips.
        if (lastScreenWithoutAds in 1..<screenInterval) {
            configManager.nextScreen()
            runnable?.run()
            return
        }
        // Example: with adInterval 30 and the last show 20 s ago, 20000 < 30000, so the ad is
        // skipped and the runnable runs.
        val adInterval = (adManagement?.adConfig?.adInterval ?: 10) * 1000L
        if (System.currentTimeMillis() - lastShowAdsTime < adInterval) {
            runnable?.run()
            return
        }


        if (adsPool.containsKey(configKey)) {
            showFromAdsPool(activity, configKey, reload, runnable)
        } else if (backupConfigKey.isNotEmpty() && adsPool.containsKey(backupConfigKey)) {
            showBackupInterstitialInNeed(activity, runnable)
        } else {
            // The dialog is only created for an activity that is not finishing. It cannot be
            // cancelled, so the user waits until load calls back.
            var dialog: ProgressDialog? = null
            if (!activity.isFinishing) {
                dialog = ProgressDialog(activity)
                dialog.setMessage("Loading, maybe ad will be showed")
                dialog.setCancelable(false)
                dialog.show()
            }
            val progressDialog = dialog
            // This runs on success, when every unit fails, or at the timeout. When nothing is
            // pooled, showFromAdsPool just runs the runnable. An ad that arrives after the timeout
            // stays pooled for a later show.
            load(activity, configKey) {
                if (progressDialog != null && progressDialog.isShowing) {
                    // Dismiss is skipped once the activity is destroyed, its window being gone with it.
                    if (!activity.isDestroyed) progressDialog.dismiss()
                }
                showFromAdsPool(activity, configKey, reload, runnable)
            }
        }
    }

    /**
     * Applies no pacing checks of its own; show performs them before calling it. The runnable runs
     * on dismiss, or through the backup adapter on failure, and not when the ad first appears.
     */
    private fun showFromAdsPool(
        activity: Activity,
        configKey: String,
        reload: Boolean,
        runnable: Runnable?
    ) {
        val interstitialAdvertisement = adsPool[configKey]
        if (interstitialAdvertisement == null) {
            runnable?.run()
            return
        }
        interstitialAdvertisement.show(
            activity,
            object : MiniInterstitialContentCallback {
                override fun onAdFailedToShowFullScreenContent(error: String) {
                    isShowingAds = false
                    // An ad that failed to show cannot be shown again, so it leaves the pool.
                    adsPool.remove(configKey)
                    showBackupInterstitialInNeed(activity, runnable)
                }

                override fun onAdShowedFullScreenContent() {
                    isShowingAds = true
                    adsPool.remove(configKey)
                    lastShowAdsTime = System.currentTimeMillis()
                    configManager.doAfterShowInterstitial()
                    if (reload) {
                        // Reload is optional here, so the caller chooses whether the key is
                        // preloaded again.
                        load(activity, configKey)
                    }
                }

                override fun onAdDismissedFullScreenContent() {
                    lastShowAdsTime = System.currentTimeMillis()
                    configManager.doAfterShowInterstitial()
                    isShowingAds = false
                    runnable?.run()
                }
            })
    }

    private fun isEnableInterstitial(context: Context, configKey: String): Boolean {
        val items = ConfigManager.getInstance(context)
            .adManagement?.adUnitResponse?.get(configKey)
            ?.filter { it.enable }
            ?: emptyList()
        return !items.isEmpty()
    }

    /**
     * Adapts a runnable to the content callback: it runs on failure or dismiss and not on show, so
     * each outcome runs it once.
     */
    private fun showBackupInterstitialInNeed(activity: Activity, runnable: Runnable?) {
        showBackupInterstitialInNeed(activity, object : MiniInterstitialContentCallback {
            override fun onAdFailedToShowFullScreenContent(error: String) {
                runnable?.run()
            }

            override fun onAdShowedFullScreenContent() {}
            override fun onAdDismissedFullScreenContent() {
                runnable?.run()
            }
        })
    }

    /**
     * Shows the pooled backup ad under the same screen and time rules as show. Each failure,
     * including the case with no backup at all, reaches the callback as
     * onAdFailedToShowFullScreenContent.
     */
    private fun showBackupInterstitialInNeed(
        activity: Activity,
        callback: MiniInterstitialContentCallback?
    ) {
        VLogUtils.log("InterstitialAds", "showBackupInterstitialInNeed")
        // show the backup ad if one is loaded
        if (backupConfigKey.isNotEmpty() && adsPool.containsKey(backupConfigKey)) {
            VLogUtils.log("InterstitialAds", "showBackupInterstitialInNeed success $backupConfigKey")
            val interstitialAdvertisement = adsPool[backupConfigKey]
            // The entry can leave the pool between containsKey and get, since show callbacks
            // remove entries.
            if (interstitialAdvertisement == null) {
                callback?.onAdFailedToShowFullScreenContent("No ad loaded")
                return
            }
            val adManagement = configManager.adManagement
            val screenInterval = adManagement?.adConfig?.screenInterval ?: AdConfig.DEFAULT_SCREEN_INTERVAL
            val lastScreenWithoutAds = configManager.getLastScreenWithoutAds()
            if (lastScreenWithoutAds in 1..<screenInterval) {
                configManager.nextScreen()
                callback?.onAdFailedToShowFullScreenContent("screenInterval < $screenInterval")
                return
            }
            val adInterval = (adManagement?.adConfig?.adInterval ?: 10) * 1000L
            if (System.currentTimeMillis() - lastShowAdsTime < adInterval) {
                callback?.onAdFailedToShowFullScreenContent("interval < " + adInterval / 1000 + "s")
                return
            }
            interstitialAdvertisement.show(activity, object : MiniInterstitialContentCallback {
                override fun onAdFailedToShowFullScreenContent(error: String) {
                    adsPool.remove(backupConfigKey)
                    callback?.onAdFailedToShowFullScreenContent(error)
                    isShowingAds = false
                }

                override fun onAdShowedFullScreenContent() {
                    callback?.onAdShowedFullScreenContent()
                    isShowingAds = true
                    adsPool.remove(backupConfigKey)
                    lastShowAdsTime = System.currentTimeMillis()
                    configManager.doAfterShowInterstitial()
                    // The backup key is always loaded again after a show, with no reload flag, so
                    // a fresh backup becomes available.
                    load(activity, backupConfigKey)
                }

                override fun onAdDismissedFullScreenContent() {
                    callback?.onAdDismissedFullScreenContent()
                    isShowingAds = false
                    lastShowAdsTime = System.currentTimeMillis()
                    configManager.doAfterShowInterstitial()
                }
            })
        } else {
            callback?.onAdFailedToShowFullScreenContent("No ad loaded")
        }
    }

    /**
     * Unlike show, this applies no screen or time interval check to the requested ad, and it never
     * starts a load when the ad is missing. It goes straight to the backup, which does apply both
     * checks.
     */
    fun showDirect(activity: Activity, configKey: String, reload: Boolean, runnable: Runnable?) {
        VLogUtils.log("InterstitialAds", "show direct $configKey")
        if (!ConfigManager.getInstance(activity).isEnable) {
            runnable?.run()
            return
        }
        if (!adsPool.containsKey(configKey)) {
            showBackupInterstitialInNeed(activity, runnable)
            return
        }
        val interstitialAdvertisement = adsPool[configKey]
        if (interstitialAdvertisement == null) {
            runnable?.run()
            return
        }
        interstitialAdvertisement.show(
            activity,
            object : MiniInterstitialContentCallback {
                override fun onAdFailedToShowFullScreenContent(error: String) {
                    isShowingAds = false
                    // An ad that failed to show cannot be shown again, so it leaves the pool.
                    adsPool.remove(configKey)
                    showBackupInterstitialInNeed(activity, runnable)
                }

                override fun onAdShowedFullScreenContent() {
                    isShowingAds = true
                    adsPool.remove(configKey)
                    lastShowAdsTime = System.currentTimeMillis()
                    configManager.doAfterShowInterstitial()
                    if (reload) {
                        load(activity, configKey)
                    }
                }

                override fun onAdDismissedFullScreenContent() {
                    lastShowAdsTime = System.currentTimeMillis()
                    configManager.doAfterShowInterstitial()
                    runnable?.run()
                    isShowingAds = false
                }
            })
    }

    /**
     * A disabled config is reported as a dismissal, so the caller proceeds as if an ad had closed.
     * A missing ad goes to the backup path rather than a load, and the pacing checks run only
     * after a pooled ad is found.
     */
    fun show(
        activity: Activity,
        configKey: String,
        reload: Boolean,
        callback: MiniInterstitialContentCallback?
    ) {
        VLogUtils.log("InterstitialAds", "show with callback $configKey")
        if (!ConfigManager.getInstance(activity).isEnable) {
            callback?.onAdDismissedFullScreenContent()
            return
        }
        if (!adsPool.containsKey(configKey)) {
            showBackupInterstitialInNeed(activity, callback)
            return
        }
        val interstitialAdvertisement = adsPool[configKey]
        if (interstitialAdvertisement == null) {
            callback?.onAdFailedToShowFullScreenContent("show ads error, no ads found")
            return
        }
        val adManagement = configManager.adManagement
        val screenInterval = adManagement?.adConfig?.screenInterval ?: AdConfig.DEFAULT_SCREEN_INTERVAL
        val lastScreenWithoutAds = configManager.getLastScreenWithoutAds()
        if (lastScreenWithoutAds in 1..<screenInterval) {
            configManager.nextScreen()
            callback?.onAdFailedToShowFullScreenContent("screenInterval < $screenInterval")
            return
        }

        val adInterval = (adManagement?.adConfig?.adInterval ?: 10) * 1000L
        if (System.currentTimeMillis() - lastShowAdsTime < adInterval) {
            callback?.onAdFailedToShowFullScreenContent("interval < " + adInterval / 1000 + "s")
            return
        }
        interstitialAdvertisement.show(activity, object : MiniInterstitialContentCallback {
            override fun onAdFailedToShowFullScreenContent(error: String) {
                // The callback hears the backup's result alone (its failure when there is none),
                // so it is called once.
                isShowingAds = false
                adsPool.remove(configKey)
                showBackupInterstitialInNeed(activity, callback)
            }

            override fun onAdShowedFullScreenContent() {
                isShowingAds = true
                adsPool.remove(configKey)
                lastShowAdsTime = System.currentTimeMillis()
                configManager.doAfterShowInterstitial()
                if (reload) {
                    load(activity, configKey)
                }
                // The caller hears onAdShowedFullScreenContent only after the pool, the show time
                // and the optional reload are handled.
                callback?.onAdShowedFullScreenContent()
            }

            override fun onAdDismissedFullScreenContent() {
                callback?.onAdDismissedFullScreenContent()
                isShowingAds = false
                lastShowAdsTime = System.currentTimeMillis()
                configManager.doAfterShowInterstitial()
            }
        })
    }

    fun load(activity: Activity, configKey: String) {
        load(activity, configKey, null)
    }

    /**
     * Always passes reload false, so the key is not preloaded again after this show.
     */
    fun show(activity: Activity, configKey: String, runnable: Runnable?) {
        show(activity, configKey, false, runnable)
    }

    /**
     * True only while an ad for the key is loaded and has neither shown nor failed to show.
     */
    fun isLoaded(configKey: String): Boolean {
        return adsPool.containsKey(configKey)
    }

    /**
     * Sets the time to 0 so the next time-interval check passes.
     */
    fun resetAdShowedTime() {
        lastShowAdsTime = 0
    }

    fun updateLastShowAdsTime(lastShowAdsTime: Long) {
        this.lastShowAdsTime = lastShowAdsTime
    }

    /**
     * Drops every pooled ad without showing it; backupConfigKey is kept, so backup fallback
     * resumes after the next load of that key.
     */
    fun clean() {
        adsPool.clear()
        configManager.resetStates()
    }

}
