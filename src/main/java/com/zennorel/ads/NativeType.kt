package com.zennorel.ads

/**
 * Native ad sizes; value is the layout NativeAdView inflates for the size, passed around as adType.
 */
enum class NativeType(val value: Int) {
    BIG(R.layout.layout_native_ad_big),
    MEDIUM(R.layout.layout_native_ad_medium),
    /**
     * MaxNativeAdvertisement treats BIG and MEDIUM alike; only SMALL differs there.
     */
    SMALL(R.layout.layout_native_ad_small);
}
