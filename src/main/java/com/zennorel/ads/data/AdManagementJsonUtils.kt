/*
 * Converts an AdManagement to and from a JSON object with two parts: "configs", delegated to
 * AdConfig, and "units", a map from placement key to a list of AdUnitItem. Parsing never fails on
 * missing parts: absent configs give a default AdConfig, and absent units give a null map. Writing
 * leaves out any null part, and placements whose lists produce no JSON are dropped.
 */
package com.zennorel.ads.data

import org.json.JSONArray
import org.json.JSONObject

object AdManagementJsonUtils {

    fun fromJson(jsonObject: JSONObject): AdManagement? {
        return try {
            AdManagement().apply {
                // AdConfig.fromJson turns a missing or non-object "configs" into default settings.
                adConfig = AdConfig.fromJson(jsonObject.optJSONObject("configs"))
                adUnitResponse = getAdUnitCollection(jsonObject.optJSONObject("units"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun toJson(adManagement: AdManagement?): JSONObject? {
        if (adManagement == null) {
            return null
        }
        try {
            val jsonObject = JSONObject()
            if (adManagement.adConfig != null) {
                jsonObject.put("configs", AdConfig.toJson(adManagement.adConfig))
            }
            if (adManagement.adUnitResponse != null) {
                // Placements with empty lists vanish here, so a round trip can lose keys that were
                // read with empty lists.
                jsonObject.put("units", getAdUnitCollectionJson(adManagement.adUnitResponse))
            }
            return jsonObject
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    private fun getAdUnitCollectionJson(adUnitCollectionMap: Map<String, List<AdUnitItem>>?): JSONObject? {
        try {
            if (adUnitCollectionMap == null) {
                return null
            }
            val collectionJson = JSONObject()
            for ((adPlacement, value) in adUnitCollectionMap) {
                val jsonArray = AdUnitItem.jsonFromArray(value)
                // jsonFromArray returns null for a null or empty list, so such placements are left
                // out of the output.
                if (jsonArray != null) {
                    collectionJson.put(adPlacement, jsonArray)
                }
            }
            return collectionJson
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    private fun getAdUnitCollection(jsonObject: JSONObject?): Map<String, List<AdUnitItem>>? {
        if (jsonObject == null) {
            return null
        }

        val resultMap = HashMap<String, List<AdUnitItem>>()

        // Each key becomes a map entry. A value that is not an array gives an empty list, because
        // arrayFromJson treats null as empty. Key order is not kept by the HashMap.
        for (adPlacement in jsonObject.keys()) {
            val jsonArray = jsonObject.optJSONArray(adPlacement)
            val adUnitItems = AdUnitItem.arrayFromJson(jsonArray)
            resultMap[adPlacement] = adUnitItems
        }
        return resultMap
    }
}
