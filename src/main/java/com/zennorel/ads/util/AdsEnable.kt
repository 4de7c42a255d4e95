package com.zennorel.ads.util

import android.content.Context
import com.zennorel.ads.data.ConfigManager

/**
 * The per-screen ads switch: ads are on for the screen key (see the app's AdUnits) when the config
 * is enabled and its units hold an enabled entry under that key.
 */
fun Context.isAdsEnable(key: String): Boolean {
    val configManager = ConfigManager.getInstance(this)
    // Both must hold; a disabled config short-circuits, so the unit lookup is skipped.
    return configManager.isEnable && configManager.isEnabledAdUnit(key)
}
