/*
 * Builds a Google Mobile Ads AdView for one unit, starts its load at once and hands the view back
 * before the load finishes, so the listener hears loaded or failed later. create and
 * createByContext both lead into load and differ only in where the collapsible placement comes
 * from: the caller's placement, or always BOTTOM when only a Context is given. adSize is the open
 * hook a subclass overrides to change the requested size.
 */
package com.zennorel.ads.admob

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.zennorel.ads.data.AdPlacement
import com.zennorel.ads.interf.MiniBannerAdListener
import com.zennorel.ads.interf.MiniBannerView
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

/**
 * An anchored adaptive AdMob banner as wide as the screen; a collapsible one asks for the
 * "collapsible" extra with the placement's value.
 */
open class AdmobBannerAdvertisement(private val adUnitId: String) : MiniBannerView {

    /**
     * The width is in dp. For example, widthPixels 1080 at density 2.75 gives 392.7, which toInt
     * truncates to 392.
     */
    protected open fun adSize(context: Context): AdSize {
        val metrics = context.resources.displayMetrics
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, (metrics.widthPixels / metrics.density).toInt())
    }

    override fun create(activity: Activity, container: ViewGroup, listener: MiniBannerAdListener, enableCollapsible: Boolean, placement: AdPlacement): View? {
        return load(activity, listener, if (enableCollapsible) placement else null)
    }

    override fun createByContext(context: Context, container: ViewGroup, listener: MiniBannerAdListener, enableCollapsible: Boolean): View? {
        // No placement is passed here, so a collapsible request from a bare Context always asks
        // for BOTTOM.
        return load(context, listener, if (enableCollapsible) AdPlacement.BOTTOM else null)
    }

    private fun load(context: Context, listener: MiniBannerAdListener, collapsible: AdPlacement?): View {
        val adView = AdView(context)
        adView.adUnitId = adUnitId
        adView.setAdSize(adSize(context))
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                listener.onBannerLoaded(this@AdmobBannerAdvertisement)
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                listener.onBannerFailed(error.message)
            }
        }
        val request = GoogleBiddingRequest()
        // The extra is added only for collapsible requests; without it, a plain anchored banner is
        // requested.
        if (collapsible != null) request.addNetworkExtrasBundle(AdMobAdapter::class.java, bundleOf("collapsible" to collapsible.value))
        adView.loadAd(request.build())
        // The view is returned while still loading and stays empty until onAdLoaded fires.
        return adView
    }

    companion object {
        @JvmStatic
        fun fromUnit(unit: String): MiniBannerView = AdmobBannerAdvertisement(unit)
    }
}
