/*
 * Loads an AdMob interstitial with the shared bidding request, keeps the loaded ad in a field and
 * shows it later, turning Google's load and full-screen callbacks into the library's string-based
 * callbacks. A load must succeed before show; otherwise show fails at once with a fixed message.
 */
package com.zennorel.ads.admob

import android.app.Activity
import com.zennorel.ads.interf.MiniInterstitialAdCallback
import com.zennorel.ads.interf.MiniInterstitialAdvertisement
import com.zennorel.ads.interf.MiniInterstitialContentCallback
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * Wraps one AdMob interstitial; load reports to the given callback, show ends in dismissed or
 * failed-to-show.
 */
class AdmobInterstitialAdvertisement(private val adUnitId: String) : MiniInterstitialAdvertisement {
    /**
     * Stays null until a load succeeds; a later successful load replaces it, and show never clears
     * it.
     */
    private var mInterstitialAd: InterstitialAd? = null

    override fun load(activity: Activity, callback: MiniInterstitialAdCallback) {
        InterstitialAd.load(activity, adUnitId, GoogleBiddingRequest().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                mInterstitialAd = ad
                // Passes this wrapper rather than the InterstitialAd, so the caller calls show on
                // it.
                callback.onAdLoaded(this@AdmobInterstitialAdvertisement)
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                callback.onAdFailedToLoad(error.message)
            }
        })
    }

    override fun show(activity: Activity, callback: MiniInterstitialContentCallback) {
        // Without a loaded ad, the failure is reported synchronously and nothing is shown.
        val ad = mInterstitialAd ?: return callback.onAdFailedToShowFullScreenContent("No ads in ads pool")
        // Set before ad.show so the events of this showing reach this call's callback; each show
        // replaces the previous one.
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                callback.onAdFailedToShowFullScreenContent(error.message)
            }

            override fun onAdShowedFullScreenContent() {
                callback.onAdShowedFullScreenContent()
            }

            override fun onAdDismissedFullScreenContent() {
                callback.onAdDismissedFullScreenContent()
            }
        }
        ad.show(activity)
    }

    companion object {
        @JvmStatic
        fun fromUnit(unit: String): MiniInterstitialAdvertisement = AdmobInterstitialAdvertisement(unit)
    }
}
