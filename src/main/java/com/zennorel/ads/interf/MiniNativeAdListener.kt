/*
 * Hears a native load's result: the loaded ad or a nullable error.
 */
package com.zennorel.ads.interf

interface MiniNativeAdListener {
    fun onNativeLoaded(native: MiniNativeAdvertisement)

    fun onNativeFailed(error: String?)
}
