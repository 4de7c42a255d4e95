/*
 * Names the two ad placements, each paired with a lowercase string.
 */
package com.zennorel.ads.data

enum class AdPlacement(val value: String) {
    TOP("top"),
    BOTTOM("bottom");
}
