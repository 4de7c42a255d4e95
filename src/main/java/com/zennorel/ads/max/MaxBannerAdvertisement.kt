/*
 * Creates a MAX ad view, sizes it, attaches revenue logging and a listener, starts loading and
 * returns the view at once. create just forwards to createByContext, since the Activity is needed
 * only as a Context. Only load success and failure reach the caller's listener; the display,
 * click, expand and collapse events are dropped.
 */
package com.zennorel.ads.max

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import com.zennorel.ads.data.AdPlacement
import com.zennorel.ads.interf.MiniBannerAdListener
import com.zennorel.ads.interf.MiniBannerView

/**
 * A MAX ad view of the given format: a banner as wide as its container, or an MREC at its own
 * size. MAX has no collapsible banners, so enableCollapsible and placement change nothing.
 */
open class MaxBannerAdvertisement(private val adUnitId: String, private val format: MaxAdFormat = MaxAdFormat.BANNER) : MiniBannerView {

    override fun create(activity: Activity, container: ViewGroup, listener: MiniBannerAdListener, enableCollapsible: Boolean, placement: AdPlacement): View? {
        return createByContext(activity, container, listener, enableCollapsible)
    }

    override fun createByContext(context: Context, container: ViewGroup, listener: MiniBannerAdListener, enableCollapsible: Boolean): View? {
        val adView = MaxAdView(adUnitId, format, context)
        // A banner fills its parent's width, while an MREC uses its format width: for example, 300
        // dp at density 3 becomes 900 px.
        val width = if (format == MaxAdFormat.BANNER) ViewGroup.LayoutParams.MATCH_PARENT else AppLovinSdkUtils.dpToPx(context, format.size.width)
        // The height always comes from the format, so a 50 dp banner at density 2 is 100 px tall.
        adView.layoutParams = ViewGroup.LayoutParams(width, AppLovinSdkUtils.dpToPx(context, format.size.height))
        // Each impression that pays revenue is logged through MiniMaxAdRevenueListener.
        adView.setRevenueListener(MiniMaxAdRevenueListener(context.applicationContext as Application))
        adView.setListener(object : MaxAdViewAdListener {
            override fun onAdLoaded(ad: MaxAd) {
                listener.onBannerLoaded(this@MaxBannerAdvertisement)
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                listener.onBannerFailed(error.message)
            }

            // Display and interaction events are ignored; the caller only learns whether the load
            // succeeded or failed.
            override fun onAdDisplayed(ad: MaxAd) {}
            override fun onAdHidden(ad: MaxAd) {}
            override fun onAdClicked(ad: MaxAd) {}
            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {}
            override fun onAdExpanded(ad: MaxAd) {}
            override fun onAdCollapsed(ad: MaxAd) {}
        })
        adView.loadAd()
        return adView
    }

    companion object {
        @JvmStatic
        fun fromUnit(unit: String): MiniBannerView = MaxBannerAdvertisement(unit)
    }
}
