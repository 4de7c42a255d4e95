/*
 * Application class that forces light mode, sets up multidex, keeps a static reference to itself
 * and starts the ad SDK. Work happens in order: attachBaseContext installs multidex, then onCreate
 * sets night mode, stores the instance, builds and initializes the consent loader, and finally
 * runs initAds.
 */
package com.velveza.colorphonecall

import android.content.Context
import android.support.multidex.MultiDex as SUPPORT_MultiDex
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDex
import com.zennorel.ads.MiniMobileAds
import com.zennorel.ads.consent.AwesomeAdsLoader
import com.zennorel.ads.data.Configuration
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class ColorPhoneCallApplication : Hilt_ColorPhoneCallApplication() {
    companion object {
        private var instance: ColorPhoneCallApplication? = null

        /**
         * Throws NullPointerException if called before onCreate has assigned instance.
         */
        fun getInstance(): ColorPhoneCallApplication = instance!!
    }

    lateinit var awesomeAdsLoader: AwesomeAdsLoader
    var showRateIfNeeded = true

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Both the androidx and the support-library MultiDex are installed, after
        // super.attachBaseContext has set the base context.
        MultiDex.install(this)
        SUPPORT_MultiDex.install(this)
    }

    private fun initAds() {
        val listDevices = listOf(
            "TEST_DEVICE_ID_01",
            "TEST_DEVICE_ID_02",
            "TEST_DEVICE_ID_03",
            "TEST_DEVICE_ID_04",
            "TEST_DEVICE_ID_05",
            "TEST_DEVICE_ID_06",
            "TEST_DEVICE_ID_07",
            "TEST_DEVICE_ID_08",
            "TEST_DEVICE_ID_09",
            "TEST_DEVICE_ID_10",
            "TEST_DEVICE_ID_11",
            "TEST_DEVICE_ID_12",
            "TEST_DEVICE_ID_13",
            "TEST_DEVICE_ID_14",
            "TEST_DEVICE_ID_15",
            "TEST_DEVICE_ID_16",
        )

        // The Configuration names a local JSON resource, turns off EU consent and passes the test
        // device list and primary colour.
        MiniMobileAds.initializeAds(
            this,
            Configuration(
                localJsonResFile = "ads_config.json",
                isEuConsentRequired = false,
                listTestDevices = listDevices,
                splashTextColor = getColor(R.color.colorPrimary)
            )
        )
    }

    override fun onCreate() {
        // Set before super.onCreate, so every activity starts in light mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        super.onCreate()

            instance = this
            // getInstance() is safe here only because instance was assigned on the line above.
            awesomeAdsLoader = AwesomeAdsLoader(getInstance())
            awesomeAdsLoader.initialize()

        initAds()
    }
}
