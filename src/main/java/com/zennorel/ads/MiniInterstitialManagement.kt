/*
 * Loads an interstitial from a configured list of ad units and shows it, falling back down the
 * list when a unit cannot be built or fails to load. loadAndShowInterstitial checks the config,
 * may show a blocking progress dialog, then passes a mutable copy of the unit list to loadAndShow.
 * loadAndShow picks the first enabled unit, creates the network-specific ad and loads it. Within
 * each attempt, an AtomicBoolean makes the load callbacks and a timeout race so that only one of
 * them proceeds. When the ad is shown or dismissed, show records the time in the preload manager
 * and notifies the config manager.
 */
package com.zennorel.ads

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.os.Handler
import com.zennorel.ads.admob.AdmobInterstitialAdvertisement
import com.zennorel.ads.adx.AdxInterstitialAdvertisement
import com.zennorel.ads.data.AdManagement
import com.zennorel.ads.data.AdUnitItem
import com.zennorel.ads.data.ConfigManager
import com.zennorel.ads.interf.MiniInterstitialAdCallback
import com.zennorel.ads.interf.MiniInterstitialAdvertisement
import com.zennorel.ads.interf.MiniInterstitialContentCallback
import com.zennorel.ads.max.MaxInterstitialAdvertisement
import com.zennorel.ads.tracking.Tracking
import java.util.concurrent.atomic.AtomicBoolean

class MiniInterstitialManagement(private val context: Context) {
    internal val configManager: ConfigManager = ConfigManager.getInstance(context)

    /**
     * Returns the unit list stored under adKey, or null when the key is null, empty or absent, so
     * callers treat all three cases the same way.
     */
    private fun getAdCollection(
        adManagement: AdManagement,
        adKey: String?
    ): List<AdUnitItem>? {
        return if (adKey != null && adKey.isNotEmpty()) {
            val adUnitResponse = adManagement.adUnitResponse
            if (adUnitResponse?.containsKey(adKey) == true) adUnitResponse[adKey]!! else null
        } else {
            null
        }
    }

    /**
     * Maps the unit's network name to an ad implementation. It returns null for a null unit, an
     * unrecognized network or a network listed in disabledNetworks. A null disabledNetworks
     * disables nothing, because the `!= true` check passes when contains yields null.
     */
    private fun createInterstitial(adUnit: AdUnitItem?): MiniInterstitialAdvertisement? {
        if (adUnit == null) return null
        val network = AdNetwork.fromName(adUnit.adNetwork)
        val disabledNetworks = ConfigManager.getInstance(context).adManagement?.adConfig?.disabledNetworks
        if (network == AdNetwork.ADMOB && disabledNetworks?.contains(AdNetwork.ADMOB) != true) {
            return AdmobInterstitialAdvertisement.fromUnit(adUnit.adUnit)
        } else if (network == AdNetwork.APP_LOVIN && disabledNetworks?.contains(AdNetwork.APP_LOVIN) != true) {
            return MaxInterstitialAdvertisement.fromUnit(adUnit.adUnit)
        } else if (network == AdNetwork.AD_MANAGER && disabledNetworks?.contains(AdNetwork.AD_MANAGER) != true) {
            return AdxInterstitialAdvertisement.fromUnit(adUnit.adUnit)
        }

        return null
    }

    /**
     * Picks the first enabled unit in list order. A null result means the list is used up or has
     * no enabled entries, which ends the fallback chain.
     */
    private fun getAdUnit(units: List<AdUnitItem>?): AdUnitItem? {
        if (units != null && units.isNotEmpty()) {
            for (adUnitItem in units) {
                if (adUnitItem.enable) {
                    return adUnitItem
                }
            }
        }
        return null
    }

    /**
     * Every early exit runs adsEventRunnable so the caller goes on even when no ad appears. That
     * covers ads being disabled, a missing key, an empty list or isShow being false.
     */
    fun loadAndShowInterstitial(
        activity: Activity, showProgress: Boolean,
        configKey: String,
        preloadInterstitialManagement: MiniPreloadInterstitialManagement,
        isShow: Boolean,
        adsEventRunnable: Runnable?,
    ) {
        val adManagement = configManager.adManagement
        if (adManagement != null && configManager.isEnable) {
            val collection = getAdCollection(adManagement, configKey) ?: run {
                adsEventRunnable?.run()
                return
            }
            if (collection.isEmpty()) {
                adsEventRunnable?.run()
                return
            }
            if (isShow) {
                var progressDialog: ProgressDialog? = null
                // The dialog is created only when requested and while the activity is not
                // finishing; it is not cancelable, so the user waits for the outcome.
                if (showProgress && !activity.isFinishing) {
                    progressDialog = ProgressDialog(activity)
                    progressDialog.setMessage("Loading, maybe ad will be showed")
                    progressDialog.setCancelable(false)
                    progressDialog.show()
                }

                // The list is copied because loadAndShow removes failed units from it, and the
                // list held in the config must stay whole for later calls.
                val localUnits: MutableList<AdUnitItem> = collection.toMutableList()
                var closeProgressDialog: Runnable? = null
                if (progressDialog != null) {
                    val progressDialogFinal = progressDialog
                    // Dismisses only while the dialog is still showing and the activity is alive,
                    // so running it more than once does no harm.
                    closeProgressDialog = Runnable {
                        if (progressDialogFinal.isShowing && !activity.isFinishing) progressDialogFinal.dismiss()
                    }
                }
                val start = System.currentTimeMillis()
                // The config value is in seconds and defaults to 10, so 10 becomes 10000 ms.
                val timeout = (configManager.adManagement?.adConfig?.timeout ?: 10) * 1000L
                this.loadAndShow(
                    activity,
                    configKey,
                    localUnits,
                    preloadInterstitialManagement,
                    adsEventRunnable,
                    closeProgressDialog,
                    start,
                    timeout
                )
            } else {
                adsEventRunnable?.run()
            }
        } else {
            adsEventRunnable?.run()
        }
    }

    /**
     * Works as a recursive fallback in which each failed creation or load drops the current unit
     * and retries with the rest. Given [A disabled, B enabled on ADMOB, C enabled on MAX], B is
     * tried first and C only if B fails.
     */
    internal fun loadAndShow(
        activity: Activity,
        configKey: String?,
        units: MutableList<AdUnitItem>,
        preloadInterstitialManagement: MiniPreloadInterstitialManagement,
        adsEventRunnable: Runnable?,
        closeProgressDialog: Runnable?,
        start: Long,
        timeout: Long
    ) {
        val adUnit = getAdUnit(units)
        if (adUnit == null) {
            adsEventRunnable?.run()
            closeProgressDialog?.run()
            return
        }
        val interstitialAd = createInterstitial(adUnit)
        // A unit whose network is unknown or disabled is dropped, and the next enabled unit is
        // tried at once.
        if (interstitialAd == null) {
            units.remove(adUnit)
            this.loadAndShow(
                activity,
                configKey,
                units,
                preloadInterstitialManagement,
                adsEventRunnable,
                closeProgressDialog,
                start,
                timeout
            )
            return
        }
        // Shared by both load callbacks and the timer: whichever sets it first wins, and later
        // arrivals return without acting.
        val done = AtomicBoolean()
        Tracking.logFirebaseEvent("inter_load")
        interstitialAd.load(activity, object : MiniInterstitialAdCallback {
            override fun onAdLoaded(interstitialAds: MiniInterstitialAdvertisement) {
                Tracking.logFirebaseEvent("inter_loaded")
                // A load that arrives after the timeout has fired is ignored, so no ad is shown
                // after the caller has already moved on.
                if (!done.compareAndSet(false, true)) {
                    return
                }
                closeProgressDialog?.run()
                show(activity, interstitialAds, preloadInterstitialManagement, adsEventRunnable)
            }

            override fun onAdFailedToLoad(error: String) {
                if (adUnit.adNetwork == AdNetwork.ADMOB.adName) {
                    Tracking.logFirebaseEvent(if (adUnit.isBackup) "inter_backup_load_failed" else "inter_load_failed")
                } else {
                    Tracking.logFirebaseEvent(if (adUnit.isBackup) "inter_max_backup_load_failed" else "inter_max_load_failed")
                }
                if (!done.compareAndSet(false, true)) {
                    return
                }
                // Removing the failed unit before recursing guarantees progress, since getAdUnit
                // would otherwise pick the same unit again.
                units.remove(adUnit)
                loadAndShow(
                    activity,
                    configKey,
                    units,
                    preloadInterstitialManagement,
                    adsEventRunnable,
                    closeProgressDialog,
                    start,
                    timeout
                )
            }
        })


        // Each attempt arms its own timer. If no callback has claimed done in time, the dialog
        // closes and the caller continues without an ad, while a timer from an earlier attempt
        // that already fell back finds done set and does nothing.
        Handler().postDelayed({
            if (!done.compareAndSet(false, true)) {
                return@postDelayed
            }
            closeProgressDialog?.run()
            adsEventRunnable?.run()
        }, (configManager.adManagement?.adConfig?.timeout ?: 10) * 1000L)
    }

    internal fun show(
        activity: Activity, advertisement: MiniInterstitialAdvertisement?,
        preloadInterstitialManagement: MiniPreloadInterstitialManagement,
        adsEventRunnable: Runnable?,
    ) {
        // adsEventRunnable runs when the ad fails to show or is dismissed, not when it appears, so
        // the caller resumes only after the ad is closed.
        advertisement?.show(activity, object : MiniInterstitialContentCallback {
            override fun onAdFailedToShowFullScreenContent(error: String) { // failed to show
                adsEventRunnable?.run()
            }

            override fun onAdShowedFullScreenContent() { // showed
                preloadInterstitialManagement.updateLastShowAdsTime(System.currentTimeMillis())
                configManager.doAfterShowInterstitial()
            }

            override fun onAdDismissedFullScreenContent() { // closed
                preloadInterstitialManagement.updateLastShowAdsTime(System.currentTimeMillis())
                configManager.doAfterShowInterstitial()
                adsEventRunnable?.run()
            }
        })
    }
}
