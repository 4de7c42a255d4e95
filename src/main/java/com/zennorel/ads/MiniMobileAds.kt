/*
 * Holds the process-wide ad configuration and host application, and starts the ads module only
 * once a configuration has been stored.
 */
package com.zennorel.ads

import android.app.Activity
import android.app.Application
import com.zennorel.ads.data.Configuration
import com.zennorel.ads.util.CommonUtils

object MiniMobileAds {
    private var _configuration: Configuration? = null
    /**
     * Throws if read before initializeAds has stored a configuration.
     */
    val configuration: Configuration
        get() = _configuration!!

    /**
     * The host application, stored with the configuration.
     */
    lateinit var application: Application
        private set

    /**
     * Stores the configuration and application and applies the primary color; it starts no ad
     * network.
     */
    fun initializeAds(
        application: Application,
        configuration: Configuration,
        callback: Runnable? = null,
    ) {
        CommonUtils.setPrimaryColor(configuration.primaryColor)
        _configuration = configuration
        this.application = application
    }

    fun initializeAds(
        activity: Activity,
        application: Application,
        callback: Runnable?,
    ) {
        // Without a stored configuration it just runs the callback, so startup still continues.
        if (_configuration == null) {
            callback?.run()
            return
        }
        MiniAdvertisement.initialize(activity, application, configuration, callback)
    }

    fun initializeFlurry(application: Application, flurryApiKey: String) {
        // no-op
    }

    fun setFirebaseConfigEnable(isEnable: Boolean) {
        // no-op
    }

}
