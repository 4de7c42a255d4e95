package com.zennorel.ads.max

import com.applovin.mediation.MaxAdFormat
import com.zennorel.ads.interf.MiniBannerView

/**
 * The MAX ad view in the MREC format (300x250).
 */
class MaxMrecAdvertisement(adUnitId: String) : MaxBannerAdvertisement(adUnitId, MaxAdFormat.MREC) {

    /**
     * Both width and height come from the MREC format size, not the container.
     */
    companion object {
        @JvmStatic
        fun fromUnit(unit: String): MiniBannerView = MaxMrecAdvertisement(unit)
    }
}
