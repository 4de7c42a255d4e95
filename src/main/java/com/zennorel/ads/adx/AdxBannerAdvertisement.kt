package com.zennorel.ads.adx

import com.zennorel.ads.admob.AdmobBannerAdvertisement
import com.zennorel.ads.interf.MiniBannerView

/**
 * Ad Manager units load through the same Google Mobile Ads banner as AdMob ones.
 */
class AdxBannerAdvertisement(unit: String) : MiniBannerView by AdmobBannerAdvertisement(unit) {

    /**
     * listener receives the inner AdMob object, not this wrapper.
     */
    companion object {
        @JvmStatic
        fun fromUnit(unit: String): MiniBannerView = AdxBannerAdvertisement(unit)
    }
}
