/*
 * Keeps one AppLovin MAX app-open ad for the app, loads it from unit ids in the remote config, and
 * shows it when the process returns to the foreground. initialize must create the singleton before
 * getInstance, and its constructor starts tracking the current activity. registerProcessLifecycle
 * adds the ON_START hook that shows the ad or reloads it. fetchAdByConfigKey resolves units with
 * getAdUnit and walks them through fetchAds and fetchAd. The listener methods hand each result to
 * fetchCallback while a fetch is pending, and otherwise retry failed reloads with backoff.
 */
package com.zennorel.ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.sdk.AppLovinSdk
import com.zennorel.ads.interf.MiniInterstitialContentCallback
import com.zennorel.ads.max.MiniMaxAdRevenueListener
import com.zennorel.ads.tracking.Tracking
import com.zennorel.ads.util.CommonUtils
import com.zennorel.ads.data.ConfigManager
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.pow

class MaxOpenAppManager private constructor(private val myApplication: Application) :
    Application.ActivityLifecycleCallbacks, LifecycleObserver, MaxAdListener {

    /**
     * Set by fetchAdByConfigKey before its units are looked up, so isAdLoaded answers true only
     * for the key of the latest request.
     */
    private var adConfigKey: String? = null
    /**
     * Replaced by every fetchAd call; reloads, shows and listener events all use whichever ad was
     * created last.
     */
    private var appOpenAd: MaxAppOpenAd? = null
    private var loadTime: Long = 0

    var currentActivity: Activity? = null
        private set

    /**
     * Count of background reload retries since the last successful load, kept as Double so it
     * feeds pow directly.
     */
    private var retryAttempt = 0.0
    /**
     * When true, a foreground start reloads the ad instead of showing it.
     */
    private var blockAds = false
    /**
     * The callback of the fetch in flight; the loaded or failed ad hands its result to it once.
     */
    private var fetchCallback: Callback<MaxAppOpenAd>? = null
    var contentCallback: MiniInterstitialContentCallback? = null

    companion object {
        private const val DEFAULT_MAX_RETRY_ATTEMPT = 6
        private var _instance: MaxOpenAppManager? = null
        private var isShowingAd = false

        fun initialize(application: Application) {
            _instance = MaxOpenAppManager(application)
        }

        /**
         * Throws NullPointerException through !! if initialize has not run.
         */
        fun getInstance(): MaxOpenAppManager {
            return _instance!!
        }

    }

    /**
     * Registering here lets currentActivity follow activities from construction on.
     */
    init {
        myApplication.registerActivityLifecycleCallbacks(this)
    }

    fun registerProcessLifecycle(activity: Activity) {
        currentActivity = activity
        // A new lifecycle observer is brought up to the owner's current state, so calling this
        // while the app is already in the foreground runs onStart at once.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    fun unregisterProcessLifecycle() {
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
    }

    fun enableOpenAds() {
        blockAds = false
    }

    fun blockOpenAds() {
        blockAds = true
    }

    /**
     * Fires when the whole process comes to the foreground, not once per activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        showAdIfAvailable()
    }

    private fun showAdIfAvailable() {
        if (!AppLovinSdk.getInstance(myApplication).isInitialized) return

        currentActivity?.let {
            CommonUtils.getDisableOpenAdsActivity().forEach { disableOpenAdsActivity ->
                if (it::class.java.name == disableOpenAdsActivity.name) {
                    // This return leaves showAdIfAvailable itself, because the let and forEach
                    // lambdas are inline.
                    return
                }
            }
        }

        // With no ad created yet, nothing is shown and no load starts.
        appOpenAd?.let { ad ->
            if (ad.isReady && !blockAds) {
                ad.showAd()
            } else {
                // A blocked or unready ad still loads here, so it can be ready for the next start.
                reloadAds()
            }
        }
    }

    /**
     * Returns the enabled AppLovin units for the key in config order, for example [AppLovin
     * enabled "a", other "b", AppLovin disabled "c"] gives ["a"]. It returns empty when config is
     * off, AppLovin is disabled, or the key is missing.
     */
    private fun getAdUnit(configKey: String): List<String> {
        val configManager = ConfigManager.getInstance(myApplication)
        configManager.adManagement?.takeIf { configManager.isEnable }
            ?.let { adManagement ->
                configManager.adManagement?.adConfig?.disabledNetworks?.let {
                    if (it.contains(AdNetwork.APP_LOVIN)) {
                        return emptyList()
                    }
                }
                adManagement.adUnitResponse?.let { adUnitResponse ->
                    if (adUnitResponse.containsKey(configKey)) {
                        return adUnitResponse[configKey]?.let { list ->
                            list.filter { data ->
                                data.adNetwork == AdNetwork.APP_LOVIN.adName && data.enable
                            }
                                .map { it.adUnit }
                        } ?: emptyList()
                    }
                } ?: return emptyList()
            }
        return emptyList()
    }

    private fun fetchAd(unit: String?, adCallback: Callback<MaxAppOpenAd>? = null) {
        if (unit == null) {
            adCallback?.onFailure(NullPointerException("Unit id is null or empty"))
        } else {
            // Stored before loadAd so the listener result finds this callback.
            fetchCallback = adCallback
            appOpenAd = MaxAppOpenAd(unit, myApplication)
            appOpenAd?.setRevenueListener(MiniMaxAdRevenueListener(myApplication))
            appOpenAd?.setListener(this)
            appOpenAd?.loadAd()
        }
    }

    // Tries the first unit; on failure retries with the remaining units.
    fun fetchAds(units: List<String>, adCallback: Callback<MaxAppOpenAd>? = null) {
        // Ends the chain, for example [a, b]: a fails, then [b]; b fails, then [] and "No ads
        // found".
        if (units.isEmpty()) adCallback?.onFailure(NullPointerException("No ads found"))
        else {
            val adUnit = units.firstOrNull()
            // A blank head ends the chain even when later units are usable.
            if (adUnit.isNullOrBlank()) adCallback?.onFailure(NullPointerException("No ads found"))
            else {
                fetchAd(adUnit, object : Callback<MaxAppOpenAd> {
                    override fun onSuccess(data: MaxAppOpenAd) {
                        adCallback?.onSuccess(data)
                    }

                    override fun onFailure(e: Exception?) {
                        val list = units.toMutableList()
                        // Removes the first match, which is the head, so [a, a] tries a twice.
                        list.remove(adUnit)
                        fetchAds(list, adCallback)
                    }
                })
            }
        }
    }

    fun isAdLoaded(configKey: String): Boolean = configKey == adConfigKey && appOpenAd?.isReady == true

    /**
     * Reloads the same ad object; if no fetch is pending, a failure goes to the backoff path.
     */
    private fun reloadAds() {
        appOpenAd?.loadAd()
    }

    fun fetchAdByConfigKey(adConfigKey: String, adCallback: Callback<Unit>?) {
        this.adConfigKey = adConfigKey
        val units = getAdUnit(adConfigKey)
        if (units.isEmpty()) {
            adCallback?.onFailure(NullPointerException("Ad open does not config"))
            return
        }
        // The callback hears once: the chain's result, or a failure when the configured timeout
        // passes first, so a network that never answers does not hold the caller.
        val done = AtomicBoolean()
        // The config value is in seconds, with a default of 10, giving 10,000 ms.
        val timeout = (ConfigManager.getInstance(myApplication).adManagement?.adConfig?.timeout ?: 10) * 1000L
        Handler(Looper.getMainLooper()).postDelayed({
            if (done.compareAndSet(false, true)) adCallback?.onFailure(TimeoutException("Ad open timed out"))
        }, timeout)
        // The chain keeps running after a timeout, so a late load still sets appOpenAd for the
        // next foreground start.
        fetchAds(units, object : Callback<MaxAppOpenAd> {
            override fun onSuccess(data: MaxAppOpenAd) {
                if (done.compareAndSet(false, true)) adCallback?.onSuccess(Unit)
            }

            override fun onFailure(e: Exception?) {
                if (done.compareAndSet(false, true)) adCallback?.onFailure(e)
            }
        })
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
        currentActivity = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Runs for any destroyed activity, not only the current one.
        currentActivity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityPaused(activity: Activity) {}
    override fun onAdLoaded(ad: MaxAd) {
        loadTime = java.util.Date().time
        retryAttempt = 0.0
        fetchCallback?.let {
            // Cleared before the call, because the callback may start a new fetch that sets
            // fetchCallback again.
            fetchCallback = null
            it.onSuccess(appOpenAd!!)
        }
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        // A failed fetch moves its chain to the next unit instead of retrying this one.
        fetchCallback?.let {
            // Cleared first, because onFailure calls fetchAds, which stores the next unit's
            // callback.
            fetchCallback = null
            it.onFailure(Exception(error.message))
            return
        }
        // Delays go 2, 4, 8, 16, 32 and 64 s, and the seventh failure resets the count without
        // scheduling a reload.
        if (DEFAULT_MAX_RETRY_ATTEMPT > retryAttempt) {
            retryAttempt++
            // Exponential backoff: 2^attempt seconds, exponent capped at the retry limit
            val delayMillis = TimeUnit.SECONDS.toMillis(
                2.0.pow(retryAttempt.coerceAtMost(DEFAULT_MAX_RETRY_ATTEMPT.toDouble())).toLong()
            )
            Handler(Looper.getMainLooper()).postDelayed({ reloadAds() }, delayMillis)
        } else retryAttempt = 0.0
    }

    override fun onAdDisplayed(ad: MaxAd) {
        // Kept in the companion, so the value belongs to the class rather than to one instance.
        isShowingAd = true
        contentCallback?.onAdShowedFullScreenContent()
    }

    override fun onAdClicked(ad: MaxAd) {
        Tracking.logFirebaseEvent("ClickSwitchApp")
    }

    override fun onAdHidden(ad: MaxAd) {
        isShowingAd = false
        // Starts the next load right after dismissal so another ad can be ready.
        appOpenAd?.loadAd()
        contentCallback?.onAdDismissedFullScreenContent()
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        // Also reloads, so a failed show still leads to a fresh ad.
        appOpenAd?.loadAd()
        contentCallback?.onAdFailedToShowFullScreenContent(error.message)
    }
}
