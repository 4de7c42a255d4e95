/*
 * Process-wide holder for the ad configuration, keeping an in-memory copy backed by
 * SharedPreferences. The configuration is read lazily: the stored JSON under "ad_manager" is used
 * first, and the bundled default file is used when nothing is stored. Every assignment to
 * adManagement updates the cache and, if the value is non-null, persists it. Separate counters
 * track screens since the last interstitial for callers that pace ads.
 */
package com.zennorel.ads.data

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import com.zennorel.ads.MiniMobileAds
import com.zennorel.ads.util.FileUtils

class ConfigManager private constructor(private val context: Context) {
    private val sharedPreferences: SharedPreferences by lazy {
        context.getSharedPreferences(
            "AppAdsConfig",
            Context.MODE_PRIVATE
        )
    }
    private var _adManagement: AdManagement? = null
    /**
     * Set to 1 by doAfterShowInterstitial and raised by nextScreen, so one interstitial followed
     * by two screens gives 3.
     */
    private var lastScreenWithoutAds = 0

    /**
     * Time the last ad was shown, default value is 0
     */
    var lastShowAdsTime: Long = 0

    var adManagement: AdManagement?
        get() {
            return if (_adManagement != null) {
                _adManagement
            } else {
                // Goes through the setter, so a config loaded from the bundled file is written to
                // preferences. If loading yields null, nothing is saved, and the next read tries
                // loading again.
                this.adManagement = fetchFromCached()
                _adManagement
            }
        }
        set(value) {
            _adManagement = value
            saveAdManagement(value)
        }

    val isEnable: Boolean
        get() {
            val config = adManagement
            // Reports false when no configuration could be loaded.
            return if (config != null) config.isEnable else false
        }

    fun getLastScreenWithoutAds(): Int {
        return lastScreenWithoutAds
    }

    fun clear() {
        // Only the stored JSON is removed; the in-memory copy stays until it is reassigned.
        sharedPreferences.edit().clear().apply()
    }

    fun setAdEnable(isEnable: Boolean) {
        if (_adManagement != null) {
            // Changes only the in-memory copy, which is not persisted. Does nothing if the config
            // has not been loaded yet.
            _adManagement!!.isEnable = isEnable
        }
    }

    fun resetConfig() {
        // Reloads from preferences, or from the bundled file if they are empty, and saves the
        // result back.
        adManagement = fetchFromCached()
    }

    private fun fetchFromCached(): AdManagement? {
        var rawString = sharedPreferences.getString("ad_manager", "")
        if (rawString.isNullOrEmpty()) {
            rawString = FileUtils.getContentFromFile(
                context,
                MiniMobileAds.configuration.defaultAds
            )
        }
        // An empty result from both sources gives null rather than an attempt to parse.
        return rawString?.takeIf { it.isNotEmpty() }?.let { AdManagement.fromJson(it) }
    }

    private fun saveAdManagement(adManagement: AdManagement?) {
        if (adManagement == null) {
            return
        }
        sharedPreferences.edit()
            .putString("ad_manager", AdManagement.toJson(adManagement).toString())
            .apply()
    }

    /**
     * Loads the bundled default config; remoteKey is currently unused.
     */
    fun fetchConfig(activity: Activity, remoteKey: String, runnable: Runnable?) {
        val rawConfig = FileUtils.getContentFromFile(activity, MiniMobileAds.configuration.defaultAds)
        // Replaces both the cache and the stored JSON with the bundled default.
        adManagement = AdManagement.fromJson(rawConfig)
        if (runnable == null) {
            return
        }
        // The callback is skipped when the activity is finishing.
        if (!activity.isFinishing) {
            activity.runOnUiThread(runnable)
        }
    }

    fun fetchConfig(activity: Activity, runnable: Runnable?) {
        fetchConfig(activity, "ads_config", runnable)
    }

    fun isEnabledAdUnit(key: String): Boolean {
        return adManagement?.isEnabledAdUnit(key) ?: false
    }

    /**
     * Call this method after showing interstitial ads
     */
    fun doAfterShowInterstitial() {
        lastScreenWithoutAds = 1
    }

    /**
     * Call this method after showing new screen
     */
    fun nextScreen() {
        lastScreenWithoutAds++
    }

    fun resetStates() {
        lastShowAdsTime = 0
        lastScreenWithoutAds = 0
    }

    companion object {
        /**
         * Holds the Context from the first getInstance call; contexts passed later are ignored.
         */
        private var sInstance: ConfigManager? = null

        @JvmStatic
        fun getInstance(context: Context): ConfigManager {
            if (sInstance == null) {
                sInstance = ConfigManager(context)
            }
            return sInstance!!
        }
    }
}
