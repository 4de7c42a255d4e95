package com.zennorel.ads

/**
 * The ad networks the config names; adName is the "network" value of a unit and of a
 * "disabled_networks" entry in the ads config.
 */
enum class AdNetwork(val adName: String) {
    ADMOB("admob"),
    APP_LOVIN("applovin"),
    AD_MANAGER("admanager");

    companion object {
        /**
         * Null for a name no network has.
         */
        @JvmStatic
        fun fromName(name: String): AdNetwork? = entries.firstOrNull { it.adName == name }
    }
}
