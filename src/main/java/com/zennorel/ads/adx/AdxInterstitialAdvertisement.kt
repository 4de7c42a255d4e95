package com.zennorel.ads.adx

import com.zennorel.ads.admob.AdmobInterstitialAdvertisement
import com.zennorel.ads.interf.MiniInterstitialAdvertisement

/**
 * Ad Manager units load through the same Google Mobile Ads requests as AdMob ones, as the other
 * Adx adapters do.
 */
class AdxInterstitialAdvertisement(unit: String) : MiniInterstitialAdvertisement by AdmobInterstitialAdvertisement(unit) {

    /**
     * Load callbacks receive the inner AdMob object, not this wrapper.
     */
    companion object {
        @JvmStatic
        fun fromUnit(unit: String): MiniInterstitialAdvertisement = AdxInterstitialAdvertisement(unit)
    }
}
