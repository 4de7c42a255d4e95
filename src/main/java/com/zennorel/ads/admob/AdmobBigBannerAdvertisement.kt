/*
 * Reuses the parent's loading and collapsible handling and swaps only the size hook for a fixed
 * medium rectangle.
 */
package com.zennorel.ads.admob

import android.content.Context
import com.zennorel.ads.interf.MiniBannerView
import com.google.android.gms.ads.AdSize

/**
 * The AdMob banner in the medium-rectangle size.
 */
class AdmobBigBannerAdvertisement(adUnitId: String) : AdmobBannerAdvertisement(adUnitId) {

    /**
     * Ignores the screen width, unlike the parent's adaptive size.
     */
    override fun adSize(context: Context): AdSize = AdSize.MEDIUM_RECTANGLE

    companion object {
        @JvmStatic
        fun fromUnit(unit: String): MiniBannerView = AdmobBigBannerAdvertisement(unit)
    }
}
