/*
 * Describes one ad unit: its network, its unit id, an enable flag and a backup flag. It also
 * converts lists of units to and from JSON arrays. Only the list helpers are public, and the
 * per-item converters behind them use the keys "network", "unit_id", "enable" and "is_backup".
 */
package com.zennorel.ads.data

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

data class AdUnitItem(
    val adNetwork: String,
    var adUnit: String,
    var enable: Boolean = true,
    var isBackup: Boolean = false
) {
    companion object {
        fun jsonFromArray(unitItems: List<AdUnitItem>?): JSONArray? {
            // Returns null for a null or empty list instead of an empty array.
            val size = unitItems?.takeIf { it.isNotEmpty() }?.size ?: return null
            val arrayJson = JSONArray()
            for (i in 0 until size) {
                val itemJson = AdUnitItem.toJson(unitItems[i])
                if (itemJson != null) {
                    arrayJson.put(itemJson)
                }
            }
            return arrayJson
        }

        /**
         * Never returns null; a null array gives an empty list, and elements that are not JSON
         * objects are skipped.
         */
        fun arrayFromJson(jsonArray: JSONArray?): List<AdUnitItem> {
            val result: MutableList<AdUnitItem> = ArrayList()
            if (jsonArray == null) {
                return result
            }
            for (i in 0 until jsonArray.length()) {
                val jsonObject = jsonArray.optJSONObject(i)
                if (jsonObject != null) {
                    val item = fromJson(jsonObject)
                    if (item != null) {
                        result.add(item)
                    }
                }
            }
            return result
        }

        private fun fromJson(jsonObject: JSONObject?): AdUnitItem? {
            if (jsonObject == null) {
                return null
            }
            try {
                val network = jsonObject.optString("network")
                val unitId = jsonObject.optString("unit_id")
                // Missing flags fall back to enable true and is_backup false, which match the
                // constructor defaults.
                val enable = jsonObject.optBoolean("enable", true)
                val backup = jsonObject.optBoolean("is_backup")
                return AdUnitItem(network, unitId, enable, backup)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        private fun toJson(adUnitItem: AdUnitItem?): JSONObject? {
            if (adUnitItem == null) {
                return null
            }
            try {
                val jsonObject = JSONObject()
                jsonObject.put("unit_id", adUnitItem.adUnit)
                jsonObject.put("network", adUnitItem.adNetwork)
                jsonObject.put("enable", adUnitItem.enable)
                jsonObject.put("is_backup", adUnitItem.isBackup)
                return jsonObject
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return null
        }
    }
}
