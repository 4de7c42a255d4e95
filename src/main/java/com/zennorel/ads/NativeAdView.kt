package com.zennorel.ads

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAd

/**
 * The slot a native ad is shown in. Setting adType (a NativeType value) inflates that layout: the
 * SDK's native ad view (R.id.native_ad_view) with its media view (R.id.media_view) and the asset
 * views below, under a shimmer that stays until removeShimmer. Asset views the layout lacks are null.
 */
class NativeAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    var primaryView: TextView? = null
        private set
    var secondaryView: TextView? = null
        private set
    var tertiaryView: TextView? = null
        private set
    var ratingBar: RatingBar? = null
        private set
    var iconView: ImageView? = null
        private set
    var callToActionView: TextView? = null
        private set

    /**
     * The asset views stay null until adType is first set. Setting the same value again
     * re-inflates the layout.
     */
    var adType: Int = 0
        set(value) {
            field = value
            // Drops the previous layout, including any ad view or shimmer put in place of it.
            removeAllViews()
            LayoutInflater.from(context).inflate(value, this, true)
            // Rebinding after each inflate keeps these references from pointing into a replaced
            // layout.
            primaryView = findViewById(R.id.primary)
            secondaryView = findViewById(R.id.secondary)
            tertiaryView = findViewById(R.id.body)
            ratingBar = findViewById(R.id.rating_bar)
            iconView = findViewById(R.id.icon)
            callToActionView = findViewById(R.id.cta)
        }

    /**
     * True when the ad names a store but no advertiser.
     */
    fun adHasOnlyStore(nativeAd: NativeAd?): Boolean {
        // A null nativeAd gives false, because its store reads as empty.
        return !TextUtils.isEmpty(nativeAd?.store) && TextUtils.isEmpty(nativeAd?.advertiser)
    }

    fun removeShimmer() {
        // Does nothing when the current content has no shimmer.
        findViewById<View>(R.id.shimmer)?.visibility = View.GONE
    }
}
