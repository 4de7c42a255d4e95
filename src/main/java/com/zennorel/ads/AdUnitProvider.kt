package com.zennorel.ads

/**
 * Maps a configured unit to the unit to request instead (the debug providers give test units); null
 * means no unit.
 */
interface AdUnitProvider {
    /**
     * Native and rewarded units are mapped separately, so a provider can replace one kind and keep
     * the other.
     */
    fun getNativeUnit(unit: String): String?

    fun getRewardAdsUnit(unit: String): String?
}
