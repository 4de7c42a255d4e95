package com.zennorel.ads.interf

import android.content.Context
import com.zennorel.ads.NativeAdView

/**
 * One native ad of one network. show puts the loaded ad into view, whose layout for adType (a
 * NativeType value) is already inflated.
 */
interface MiniNativeAdvertisement {
    fun isLoaded(): Boolean

    /**
     * Returns itself; the result arrives through listener, which may be null.
     */
    fun load(context: Context, listener: MiniNativeAdListener?): MiniNativeAdvertisement

    fun show(view: NativeAdView, adType: Int)
}
