package com.zennorel.ads.max

import android.app.Application
import android.content.pm.PackageManager
import com.applovin.sdk.AppLovinMediationProvider
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.zennorel.ads.data.Configuration

object MaxConfig {

    /**
     * Starts the AppLovin SDK for MAX with the SDK key the app's manifest declares as the
     * meta-data "applovin_sdk_key" (13.x rejects the old "applovin.sdk.key" entry).
     */
    fun initialize(application: Application, configuration: Configuration) {
        // metaData is null when the manifest declares no meta-data, and then sdkKey is null.
        val sdkKey = application.packageManager
            .getApplicationInfo(application.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString("applovin_sdk_key")
        val initConfig = AppLovinSdkInitializationConfiguration.builder(sdkKey, application)
            .setMediationProvider(AppLovinMediationProvider.MAX)
            .build()
        // The completion listener is empty, so nothing here waits for initialization to finish.
        AppLovinSdk.getInstance(application).initialize(initConfig) { }
    }
}
