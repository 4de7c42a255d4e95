package com.zennorel.ads.adx

import com.zennorel.ads.admob.AdmobBigBannerAdvertisement
import com.zennorel.ads.interf.MiniBannerView

/**
 * Ad Manager units load through the same Google Mobile Ads medium rectangle as AdMob ones.
 */
class AdxBigBannerAdvertisement(unit: String) : MiniBannerView by AdmobBigBannerAdvertisement(unit) {

    /**
     * listener receives the inner AdMob object, not this wrapper.
     */
    companion object {
        @JvmStatic
        fun fromUnit(unit: String): MiniBannerView = AdxBigBannerAdvertisement(unit)
    }
}
