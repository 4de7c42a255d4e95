/*
 * Wraps a MAX interstitial and acts as its own MaxAdListener, so SDK events arrive on this object
 * and go to the callbacks stored by the latest load and show. Each load creates a fresh
 * MaxInterstitialAd and starts loading it; show checks isReady before displaying. Clicks are not
 * passed on.
 */
package com.zennorel.ads.max

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.zennorel.ads.interf.MiniInterstitialAdCallback
import com.zennorel.ads.interf.MiniInterstitialAdvertisement
import com.zennorel.ads.interf.MiniInterstitialContentCallback

/**
 * Wraps one MAX interstitial; the SDK's listener events go to the callback of the latest load or
 * show.
 */
class MaxInterstitialAdvertisement(private val adUnitId: String) : MiniInterstitialAdvertisement, MaxAdListener {
    /**
     * Replaced on every load, so show always uses the newest one.
     */
    private var mInterstitialAd: MaxInterstitialAd? = null
    private var mLoadCallback: MiniInterstitialAdCallback? = null
    private var mContentCallback: MiniInterstitialContentCallback? = null

    override fun load(activity: Activity, callback: MiniInterstitialAdCallback) {
        // Stored before loadAd so the listener finds it when the SDK reports.
        mLoadCallback = callback
        mInterstitialAd = MaxInterstitialAd(adUnitId, activity).apply {
            setListener(this@MaxInterstitialAdvertisement)
            setRevenueListener(MiniMaxAdRevenueListener(activity.application))
            loadAd()
        }
    }

    override fun show(activity: Activity, callback: MiniInterstitialContentCallback) {
        val ad = mInterstitialAd
        // An ad whose load is unfinished or has failed is not ready, so show fails here
        // immediately.
        if (ad == null || !ad.isReady) {
            callback.onAdFailedToShowFullScreenContent("No ads in ads pool")
            return
        }
        // Set only after the readiness check, so a failed show leaves the earlier callback in
        // place.
        mContentCallback = callback
        ad.showAd(activity)
    }

    override fun onAdLoaded(ad: MaxAd) {
        // Passes this wrapper, which is the object callers later call show on.
        mLoadCallback?.onAdLoaded(this)
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        mLoadCallback?.onAdFailedToLoad(error.message)
    }

    override fun onAdDisplayed(ad: MaxAd) {
        mContentCallback?.onAdShowedFullScreenContent()
    }

    override fun onAdHidden(ad: MaxAd) {
        mContentCallback?.onAdDismissedFullScreenContent()
    }

    override fun onAdClicked(ad: MaxAd) {}

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        mContentCallback?.onAdFailedToShowFullScreenContent(error.message)
    }

    companion object {
        @JvmStatic
        fun fromUnit(unit: String): MiniInterstitialAdvertisement = MaxInterstitialAdvertisement(unit)
    }
}
