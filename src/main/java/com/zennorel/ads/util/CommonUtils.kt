package com.zennorel.ads.util

/**
 * Holds no state beyond primaryColor, which nothing here reads back.
 */
object CommonUtils {
    /**
     * The host app's primary colour, from its Configuration.
     */
    private var primaryColor: Int = 0

    fun setPrimaryColor(color: Int) {
        primaryColor = color
    }

    /**
     * Activities over which no open-app ad is shown; none here.
     */
    fun getDisableOpenAdsActivity(): Iterable<Class<*>> = emptyList()
}
