/*
 * Requests one native ad for a unit id and binds its assets into the library's NativeAdView. In
 * debug mode fromUnit swaps the given unit for one from a debug unit provider. load fires an
 * asynchronous request whose callback stores the ad in mNativeAd, which isLoaded checks and show
 * reads. show does nothing until such an ad is held; it then fills the headline, call to action,
 * store or advertiser, star rating, icon and body slots, registers them with the SDK's ad view,
 * and hands the ad over.
 */
package com.zennorel.ads.adx

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import com.zennorel.ads.AdUnitProvider
import com.zennorel.ads.MiniMobileAds
import com.zennorel.ads.NativeAdView
import com.zennorel.ads.R
import com.zennorel.ads.admob.GoogleBiddingRequest
import com.zennorel.ads.interf.MiniNativeAdListener
import com.zennorel.ads.interf.MiniNativeAdvertisement
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

class AdxNativeAdvertisement(val mUnit: String?) : MiniNativeAdvertisement {

    companion object {
        /**
         * Consulted only in debug mode, to map a unit to its debug counterpart.
         */
        private val unitProvider: AdUnitProvider = AdxDebugAdUnitProvider

        @JvmStatic
        fun fromUnit(unit: String): AdxNativeAdvertisement {
            // In debug mode the unit passed in is swapped for the one the provider returns;
            // otherwise it is used as is.
            return if (MiniMobileAds.configuration.isDebug) {
                AdxNativeAdvertisement(unitProvider.getNativeUnit(unit))
            } else {
                AdxNativeAdvertisement(unit)
            }
        }
    }

    /**
     * Holds the latest ad delivered by load; null before any arrives or after it was released.
     */
    var mNativeAd: NativeAd? = null

    override fun load(context: Context, listener: MiniNativeAdListener?): MiniNativeAdvertisement {
        // With no unit, no request is made and the listener is never called, so isLoaded stays
        // false.
        if (this.mUnit == null) {
            return this
        }
        val builder = AdLoader.Builder(context, this.mUnit).forNativeAd { ad: NativeAd ->
            // A new ad replaces the held one, which is destroyed first.
            mNativeAd?.destroy()
            mNativeAd = ad
            // The listener hears of the ad before the activity check below, so it may see this
            // object as loaded just before the ad is released.
            listener?.onNativeLoaded(this)
            // An ad that arrives after its activity was destroyed is released at once and no
            // longer held, so isLoaded turns false and show binds nothing.
            if (context is Activity) {
                if (context.isDestroyed) {
                    ad.destroy()
                    mNativeAd = null
                }
            }
        }
        // A failed load passes only the error message on to the listener.
        val adLoader = builder.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                listener?.onNativeFailed(adError.message)
            }
        }).withNativeAdOptions(NativeAdOptions.Builder().build()).build()
        adLoader.loadAd(GoogleBiddingRequest().build())
        // Returns at once; the ad, if any, arrives later through the callback above.
        return this
    }

    override fun isLoaded(): Boolean {
        // True once an ad has arrived and is still held; one destroyed because its activity had
        // gone is not.
        return this.mUnit != null && this.mNativeAd != null
    }

    override fun show(view: NativeAdView, adType: Int) {
        // Any exception here is printed and swallowed, which can leave the view partly bound and
        // its shimmer still showing.
        try {
            if (isLoaded().not()) {
                return
            }
            val ad: NativeAd? = this.mNativeAd
            val store: String? = ad?.store
            val advertiser: String? = ad?.advertiser
            val headline: String? = ad?.headline
            val body: String? = ad?.body
            val cta: String? = ad?.callToAction
            val starRating: Double? = ad?.starRating
            val icon = ad?.icon


            // Both casts throw if the layout lacks these ids; the catch below absorbs that and
            // nothing is bound.
            val adView: com.google.android.gms.ads.nativead.NativeAdView =
                view.findViewById<View>(R.id.native_ad_view) as com.google.android.gms.ads.nativead.NativeAdView

            val mediaView = view.findViewById<View>(R.id.media_view) as MediaView

            // Set the media view.
            adView.callToActionView = view.callToActionView
            adView.headlineView = view.primaryView
            adView.mediaView = mediaView
            if (view.secondaryView != null) {
                view.secondaryView?.visibility = View.VISIBLE
            }

            // Picks the secondary text: the store name when the view reports only a store, else a
            // non-empty advertiser name, else an empty string.
            val hasOnlyStore = view.adHasOnlyStore(mNativeAd)
            var secondaryText = ""
            if (hasOnlyStore) {
                adView.storeView = view.secondaryView
                secondaryText = store ?: ""
            } else if (!TextUtils.isEmpty(advertiser)) {
                adView.advertiserView = view.secondaryView
                secondaryText = advertiser ?: ""
            }

            if (view.primaryView != null) {
                view.primaryView?.text = headline
            }

            if (view.callToActionView != null) {
                view.callToActionView?.text = cta
            }

            // A positive rating, for example 4.5, shows 4.5 of 5 stars on the rating bar and hides
            // the secondary text in its place.
            if (starRating != null && starRating > 0) {
                if (view.secondaryView != null) {
                    view.secondaryView?.visibility = View.GONE
                }
                if (view.ratingBar != null) {
                    view.ratingBar?.visibility = View.VISIBLE
                }
                if (view.ratingBar != null) {
                    view.ratingBar?.max = 5
                    view.ratingBar?.rating = starRating.toFloat()
                }
                if (view.ratingBar != null) {
                    adView.starRatingView = view.ratingBar
                }
            } else {
                // Without a rating, the store or advertiser text chosen above is shown instead and
                // the rating bar hidden.
                if (view.secondaryView != null) {
                    view.secondaryView?.text = secondaryText
                }
                if (view.secondaryView != null) {
                    view.secondaryView?.visibility = View.VISIBLE
                }

                if (view.ratingBar != null) {
                    view.ratingBar?.visibility = View.GONE
                }
            }

            // The icon view is registered only when the ad carries an icon; otherwise it is
            // hidden.
            if (icon != null) {
                if (view.iconView != null) {
                    view.iconView?.visibility = View.VISIBLE
                }
                if (view.iconView != null) {
                    view.iconView?.setImageDrawable(icon.drawable)
                    adView.iconView = view.iconView
                }
            } else {
                if (view.iconView != null) {
                    view.iconView?.visibility = View.GONE
                }
            }

            if (view.tertiaryView != null) {
                // attach if has tertiary view
                view.tertiaryView?.text = body
                adView.bodyView = view.tertiaryView
            }
            if (ad == null) return
            // This method tells the Google Mobile Ads SDK that you have finished populating your
            // native ad view with this native ad.
            adView.setNativeAd(ad)
            // Reached only after the ad has been handed to the SDK view, so the shimmer stays if
            // anything earlier throws.
            view.removeShimmer()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

}
