package com.zennorel.ads.adx

import com.zennorel.ads.AdUnitProvider

/**
 * Google's public Ad Manager sample units, used in debug builds in place of the configured ones.
 */
object AdxDebugAdUnitProvider : AdUnitProvider {
    /**
     * Returns the same sample unit whatever unit is passed.
     */
    override fun getNativeUnit(unit: String): String = "/21775744923/example/native"

    override fun getRewardAdsUnit(unit: String): String = "/21775744923/example/rewarded"
}
