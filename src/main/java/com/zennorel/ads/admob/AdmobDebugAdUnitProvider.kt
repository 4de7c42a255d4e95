package com.zennorel.ads.admob

import com.zennorel.ads.AdUnitProvider

/**
 * Google's public AdMob sample units, used in debug builds in place of the configured ones.
 */
object AdmobDebugAdUnitProvider : AdUnitProvider {
    /**
     * Returns the same sample unit whatever unit is passed.
     */
    override fun getNativeUnit(unit: String): String = "ca-app-pub-3940256099942544/2247696110"

    override fun getRewardAdsUnit(unit: String): String = "ca-app-pub-3940256099942544/5224354917"
}
