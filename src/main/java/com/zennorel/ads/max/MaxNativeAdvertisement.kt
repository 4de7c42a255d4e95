/*
 * Loads a MAX native ad with its own loader and keeps the loaded ad. Later it renders that ad into
 * a freshly inflated MAX native view, which replaces the NativeAdView's children. load returns
 * this wrapper immediately, and isLoaded turns true once onNativeAdLoaded stores the ad. show does
 * nothing until then, and it renders through the same loader that fetched the ad.
 */
package com.zennorel.ads.max

import android.app.Application
import android.content.Context
import android.view.LayoutInflater
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.zennorel.ads.NativeAdView
import com.zennorel.ads.NativeType
import com.zennorel.ads.R
import com.zennorel.ads.databinding.MaxNativeSmallAdViewBinding
import com.zennorel.ads.databinding.MaxNativeTinyAdViewBinding
import com.zennorel.ads.interf.MiniNativeAdListener
import com.zennorel.ads.interf.MiniNativeAdvertisement

/**
 * Wraps one MAX native ad. show renders it into max_native_tiny_ad_view (icon, no media) for the
 * SMALL type and into max_native_small_ad_view (with media) otherwise, in place of the view's
 * content.
 */
class MaxNativeAdvertisement(private val adUnitId: String) : MiniNativeAdvertisement {
    /**
     * Kept because render goes through the loader that fetched the ad.
     */
    private var mNativeAdLoader: MaxNativeAdLoader? = null
    private var mNativeAd: MaxAd? = null

    override fun isLoaded(): Boolean {
        // Stays true after a show, because nothing here resets the ad.
        return mNativeAd != null
    }

    override fun load(context: Context, listener: MiniNativeAdListener?): MiniNativeAdvertisement {
        mNativeAdLoader = MaxNativeAdLoader(adUnitId, context).apply {
            setRevenueListener(MiniMaxAdRevenueListener(context.applicationContext as Application))
            setNativeAdListener(object : MaxNativeAdListener() {
                override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
                    mNativeAd = ad
                    listener?.onNativeLoaded(this@MaxNativeAdvertisement)
                }

                override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                    listener?.onNativeFailed(error.message)
                }
            })
            loadAd()
        }
        // Returns before the ad arrives; callers wait for the listener or check isLoaded.
        return this
    }

    override fun show(view: NativeAdView, adType: Int) {
        val ad = mNativeAd ?: return
        val inflater = LayoutInflater.from(view.context)
        // Compares against the layout id that NativeType.SMALL carries, so MEDIUM and BIG both get
        // the layout with the media view.
        val binder = if (adType == NativeType.SMALL.value) {
            MaxNativeAdViewBinder.Builder(MaxNativeTinyAdViewBinding.inflate(inflater).root).setIconImageViewId(R.id.icon)
        } else {
            MaxNativeAdViewBinder.Builder(MaxNativeSmallAdViewBinding.inflate(inflater).root).setMediaContentViewGroupId(R.id.media_view)
        }
        // The title goes to R.id.primary, the advertiser to R.id.secondary and the body to
        // R.id.body, the same ids NativeAdView looks up.
        val adView = MaxNativeAdView(
            binder.setTitleTextViewId(R.id.primary)
                .setAdvertiserTextViewId(R.id.secondary)
                .setBodyTextViewId(R.id.body)
                .setCallToActionButtonId(R.id.cta)
                .build(), view.context
        )
        mNativeAdLoader?.render(adView, ad)
        // Clears whatever layout the view held, shimmer included, before adding the rendered ad.
        view.removeAllViews()
        view.addView(adView)
    }

    companion object {
        @JvmStatic
        fun fromUnit(unit: String): MiniNativeAdvertisement = MaxNativeAdvertisement(unit)
    }
}
