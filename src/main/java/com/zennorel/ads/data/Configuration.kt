package com.zennorel.ads.data

/**
 * The host app's ad settings, given once to MiniMobileAds.initializeAds.
 */
class Configuration(
    val localJsonResFile: String,
    val isEuConsentRequired: Boolean,
    val listTestDevices: List<String>,
    val splashTextColor: Int,
    val primaryColor: Int = splashTextColor,
    val isDebug: Boolean = false,
) {
    /**
     * The asset holding the bundled ads config, read when no config is cached.
     */
    val defaultAds: String
        get() = localJsonResFile
}
