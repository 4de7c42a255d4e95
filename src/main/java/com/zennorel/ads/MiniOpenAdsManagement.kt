package com.zennorel.ads

import android.app.Activity
import android.app.Application
import com.zennorel.ads.interf.MiniInterstitialContentCallback

/**
 * Open-app ads, kept as one process-wide instance set up by MiniAdvertisement.initialize. The ads
 * are AppLovin's, loaded and shown by MaxOpenAppManager.
 */
class MiniOpenAdsManagement private constructor(application: Application) {
    private val maxOpenAppManager: MaxOpenAppManager

    /**
     * MaxOpenAppManager.initialize must run before getInstance. This block keeps them in that
     * order.
     */
    init {
        MaxOpenAppManager.initialize(application)
        maxOpenAppManager = MaxOpenAppManager.getInstance()
    }

    fun isOpenAdsLoaded(configKey: String): Boolean = maxOpenAppManager.isAdLoaded(configKey)

    fun fetchOpenAds(configKey: String, callback: Callback<Unit>?) {
        maxOpenAppManager.fetchAdByConfigKey(configKey, callback)
    }

    fun enableOpenAds() = maxOpenAppManager.enableOpenAds()

    fun blockOpenAds() = maxOpenAppManager.blockOpenAds()

    fun registerProcessLifecycle(activity: Activity) = maxOpenAppManager.registerProcessLifecycle(activity)

    fun unregisterProcessLifecycle() = maxOpenAppManager.unregisterProcessLifecycle()

    /**
     * The callback hears when an open ad shows, is dismissed or fails to show.
     */
    fun registerCallback(callback: MiniInterstitialContentCallback?) {
        // Only one callback is held. Registering another replaces the previous one.
        maxOpenAppManager.contentCallback = callback
    }

    fun unregisterCallback() {
        // Drops the manager's reference to the last registered callback.
        maxOpenAppManager.contentCallback = null
    }

    companion object {
        /**
         * Set once and never cleared by this code for the life of the process.
         */
        private var instance: MiniOpenAdsManagement? = null

        /**
         * Only the first call creates the instance, so the lifecycle callbacks are registered once.
         */
        @JvmStatic
        fun initialize(application: Application) {
            // Later calls are ignored, even with a different Application.
            if (instance == null) instance = MiniOpenAdsManagement(application)
        }

        @JvmStatic
        fun isInitialized(): Boolean = instance != null

        /**
         * Throws before initialize.
         */
        @JvmStatic
        fun getInstance(): MiniOpenAdsManagement = instance!!
    }
}
