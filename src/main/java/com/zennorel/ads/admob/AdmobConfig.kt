package com.zennorel.ads.admob

import android.app.Activity
import android.app.Application
import com.zennorel.ads.data.Configuration
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration

object AdmobConfig {

    /**
     * Registers the configured test devices, then starts the Google Mobile Ads SDK; the callback
     * runs once its initialization completes.
     */
    fun initialize(activity: Activity, application: Application, configuration: Configuration, callback: Runnable?) {
        // The test devices are set before initialize so they apply to the first requests.
        MobileAds.setRequestConfiguration(RequestConfiguration.Builder().setTestDeviceIds(configuration.listTestDevices).build())
        // callback ignores the initialization status and runs however adapters fared.
        MobileAds.initialize(application) { callback?.run() }
    }
}
