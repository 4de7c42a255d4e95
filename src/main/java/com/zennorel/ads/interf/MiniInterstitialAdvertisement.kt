package com.zennorel.ads.interf

import android.app.Activity

/**
 * One interstitial of one network: load reports to callback once, show reports to callback.
 */
interface MiniInterstitialAdvertisement {
    fun load(activity: Activity, callback: MiniInterstitialAdCallback)

    /**
     * With nothing loaded, implementations report failed-to-show instead of throwing.
     */
    fun show(activity: Activity, callback: MiniInterstitialContentCallback)
}
