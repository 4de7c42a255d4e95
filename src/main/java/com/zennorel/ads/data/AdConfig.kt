/*
 * Holds the global ad settings and converts them to and from a JSON object. Nullable numeric
 * fields fall back to defaults in their getters, so readers never see null. fromJson builds a
 * fresh AdConfig from optional keys and falls back to an all-default instance on null input or any
 * exception. toJson writes the getter values back under the same keys, so unset numbers are
 * written as their defaults.
 */
package com.zennorel.ads.data

import com.zennorel.ads.AdNetwork
import org.json.JSONArray
import org.json.JSONObject

class AdConfig {
    var enable: Boolean = true
    /**
     * Reads 30 while unset; fromJson always stores an Int here, using 30 when "interval" is
     * absent.
     */
    var adInterval: Int? = null
        get() = field ?: 30

    var enableFullExit = true
    var timeout: Int? = null
        get() = field ?: 30
    /**
     * Null means the JSON had no "disabled_networks" array; an array with no recognised entries
     * gives an empty set instead.
     */
    var disabledNetworks: Set<AdNetwork>? = null
    /**
     * Same fallback pattern as adInterval, but the default is DEFAULT_SCREEN_INTERVAL (1).
     */
    var screenInterval: Int? = null
        get() = if (field != null) {
            field
        } else {
            DEFAULT_SCREEN_INTERVAL
        }

    companion object {
        const val DEFAULT_SCREEN_INTERVAL = 1

        @JvmStatic
        fun fromJson(config: JSONObject?): AdConfig {
            if (config == null) {
                return AdConfig()
            }
            try {
                val adConfig = AdConfig()
                adConfig.enable = config.optBoolean("enable", true)
                adConfig.adInterval = config.optInt("interval", 30)
                adConfig.enableFullExit = config.optBoolean("enable_full_exit", true)
                adConfig.timeout = config.optInt("timeout", 30)
                val disabledNetworks = config.optJSONArray("disabled_networks")
                if (disabledNetworks != null) {
                    // A linked set keeps the JSON order and drops repeated names, so ["a","a"]
                    // yields one entry.
                    val networkSet = linkedSetOf<AdNetwork>()
                    for (i in 0 until disabledNetworks.length()) {
                        // Blank entries are skipped, and so are names that AdNetwork.fromName maps
                        // to null.
                        val disabledNetwork = disabledNetworks.optString(i)?.takeIf { it.isNotBlank() } ?: continue
                        val adNetwork = AdNetwork.fromName(disabledNetwork)
                        if (adNetwork != null) {
                            networkSet.add(adNetwork)
                        }
                    }
                    adConfig.disabledNetworks = networkSet
                }
                adConfig.screenInterval = config.optInt(
                    "screen_interval",
                    DEFAULT_SCREEN_INTERVAL
                )
                return adConfig
            } catch (e: Exception) {
                e.printStackTrace()
                return AdConfig()
            }
        }

        @JvmStatic
        fun toJson(adConfig: AdConfig?): JSONObject? {
            if (adConfig == null) {
                return null
            }
            try {
                val jsonObject = JSONObject()
                jsonObject.put("enable", adConfig.enable)
                jsonObject.put("interval", adConfig.adInterval)
                jsonObject.put("enable_full_exit", adConfig.enableFullExit)
                jsonObject.put("timeout", adConfig.timeout)
                // An empty set is left out, so it reads back as null rather than as an empty set.
                if (adConfig.disabledNetworks?.takeIf { it.isNotEmpty() } != null) {
                    val disableNetworks =
                        JSONArray().apply {
                            adConfig.disabledNetworks?.forEach {
                                // Writes adName, which fromJson later passes to
                                // AdNetwork.fromName.
                                put(it.adName)
                            }
                        }
                    jsonObject.put("disabled_networks", disableNetworks)
                }
                jsonObject.put("screen_interval", adConfig.screenInterval)
                return jsonObject
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }
    }
}
