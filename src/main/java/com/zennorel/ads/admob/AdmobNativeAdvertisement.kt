/*
 * Wraps the Google Mobile Ads native-ad loader behind the library's MiniNativeAdvertisement
 * interface and binds a loaded ad into the library's NativeAdView. load builds an AdLoader that
 * asks for portrait media and stores the delivered NativeAd in mNativeAd, the only state shared
 * with show. show reads that ad, fills the custom text, icon and rating views, registers them with
 * the SDK's NativeAdView and then attaches the ad. Call load and wait for onNativeLoaded before
 * show, since show does nothing while isLoaded is false.
 */
package com.zennorel.ads.admob

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.zennorel.ads.AdUnitProvider
import com.zennorel.ads.MiniMobileAds
import com.zennorel.ads.NativeAdView
import com.zennorel.ads.R
import com.zennorel.ads.interf.MiniNativeAdListener
import com.zennorel.ads.interf.MiniNativeAdvertisement
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

/**
 * A null adUnitId makes load a no-op and keeps isLoaded false, so the object behaves as an ad that
 * never fills.
 */
class AdmobNativeAdvertisement(private val adUnitId: String?) : MiniNativeAdvertisement {
    private var mNativeAd: NativeAd? = null

    override fun isLoaded(): Boolean {
        return adUnitId != null && mNativeAd != null
    }

    /**
     * Returns this at once for chaining; the ad arrives later through the listener, and with a
     * null unit the listener is never called.
     */
    override fun load(context: Context, listener: MiniNativeAdListener?): MiniNativeAdvertisement {
        if (adUnitId == null) {
            return this
        }
        AdLoader.Builder(context, adUnitId)
            .forNativeAd { ad: NativeAd ->
                mNativeAd?.destroy()
                mNativeAd = ad
                // Each load replaces the held ad, destroying the one before; the listener gets this
                // wrapper, not the raw ad.
                listener?.onNativeLoaded(this)
            }
            .withAdListener(object : AdListener() {
                // Only the SDK's message text reaches the listener; mNativeAd keeps any earlier
                // ad, so isLoaded can stay true after a failed reload.
                override fun onAdFailedToLoad(error: LoadAdError) {
                    listener?.onNativeFailed(error.message)
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                }
            })
            .withNativeAdOptions(NativeAdOptions.Builder().setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_PORTRAIT).build())
            .build()
            .loadAd(GoogleBiddingRequest().build())
        return this
    }

    /**
     * Any exception during binding is caught and printed, which can leave the view partly filled.
     */
    override fun show(view: NativeAdView, adType: Int) {
        try {
            if (isLoaded()) {
                val extras = mNativeAd?.extras
                var secondaryText = mNativeAd?.store
                val advertiser = mNativeAd?.advertiser
                val headline = mNativeAd?.headline
                var body = mNativeAd?.body

                val cta = mNativeAd?.callToAction
                val starRating = mNativeAd?.starRating
                val icon = mNativeAd?.icon
                // A "social_context" string in the ad's extras replaces the body text later put in
                // tertiaryView.
                if (extras != null && extras.containsKey("social_context")) {
                    body = extras.getString("social_context")
                }
                val adView = view.findViewById<com.google.android.gms.ads.nativead.NativeAdView>(R.id.native_ad_view)
                val mediaView = view.findViewById<MediaView>(R.id.media_view)

                // Register the view used for each individual asset.
                adView.callToActionView = view.callToActionView
                adView.headlineView = view.primaryView
                adView.mediaView = mediaView

                // The secondary line uses one source: the store when view.adHasOnlyStore is true,
                // else a non-empty advertiser, else blank text. Only the chosen source is
                // registered with the SDK; for example, with no store and advertiser "X", "X" is
                // shown and registered as advertiserView.
                view.secondaryView?.visibility = View.VISIBLE
                if (view.adHasOnlyStore(mNativeAd)) {
                    adView.storeView = view.secondaryView
                } else if (!TextUtils.isEmpty(advertiser)) {
                    adView.advertiserView = view.secondaryView
                    secondaryText = advertiser

                } else {
                    secondaryText = ""
                }

                view.primaryView?.text = headline
                view.callToActionView?.text = cta

                //  Set the secondary view to be the star rating if available.
                if (starRating != null && starRating > 0) {
                    view.secondaryView?.visibility = View.GONE
                    view.ratingBar?.visibility = View.VISIBLE
                    view.ratingBar?.max = 5
                    view.ratingBar?.rating = starRating.toFloat()
                    view.ratingBar?.let { adView.starRatingView = it }
                } else {
                    view.secondaryView?.text = secondaryText
                    view.secondaryView?.visibility = View.VISIBLE
                    view.ratingBar?.visibility = View.GONE
                }

                if (icon != null) {
                    view.iconView?.visibility = View.VISIBLE
                    view.iconView?.setImageDrawable(icon.drawable)
                    view.iconView?.let { adView.iconView = it }
                } else {
                    view.iconView?.visibility = View.INVISIBLE
                }

                view.tertiaryView?.text = body
                view.tertiaryView?.let { adView.bodyView = it }
                // setNativeAd runs after every asset view is registered, and removeShimmer runs
                // only once the ad is attached.
                val nativeAd = mNativeAd ?: return
                adView.setNativeAd(nativeAd)
                view.removeShimmer()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        private val adUnitProvider: AdUnitProvider = AdmobDebugAdUnitProvider

        @JvmStatic
        fun fromUnit(unit: String): AdmobNativeAdvertisement {
            // In debug configuration the unit is mapped through
            // AdmobDebugAdUnitProvider.getNativeUnit, and a null result would disable loading;
            // otherwise the unit is used unchanged.
            return if (MiniMobileAds.configuration.isDebug) AdmobNativeAdvertisement(adUnitProvider.getNativeUnit(unit)) else AdmobNativeAdvertisement(unit)
        }
    }
}
