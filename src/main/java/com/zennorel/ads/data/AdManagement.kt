package com.zennorel.ads.data

import org.json.JSONObject

/**
 * The ads config: the "configs" settings and the ad units per config key. Its JSON form is read and
 * written by AdManagementJsonUtils.
 */
class AdManagement {
    var adConfig: AdConfig? = null
    var adUnitResponse: Map<String, List<AdUnitItem>>? = null

    /**
     * The config's "enable" switch; false without configs.
     */
    var isEnable: Boolean
        get() = adConfig?.enable == true
        set(value) {
            // Without adConfig this does nothing, so isEnable stays false.
            adConfig?.enable = value
        }

    /**
     * True when the key has at least one enabled unit.
     */
    fun isEnabledAdUnit(key: String): Boolean = adUnitResponse?.get(key)?.any { it.enable } == true

    companion object {
        @JvmStatic
        fun fromJson(raw: String?): AdManagement? = raw?.let { AdManagementJsonUtils.fromJson(JSONObject(it)) }

        @JvmStatic
        fun toJson(adManagement: AdManagement): JSONObject? = AdManagementJsonUtils.toJson(adManagement)
    }
}
