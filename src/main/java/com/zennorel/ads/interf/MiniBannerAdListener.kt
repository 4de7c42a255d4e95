/*
 * Hears a banner load's result: the loaded banner or an error message.
 */
package com.zennorel.ads.interf

interface MiniBannerAdListener {
    fun onBannerLoaded(banner: MiniBannerView)

    fun onBannerFailed(error: String)
}
