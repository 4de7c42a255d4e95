/*
 * Adapts Google Mobile Ads rewarded ads to the library's MiniRewardAdvertisement interface. load
 * stores the callback and, later, the loaded RewardedAd. show connects the SDK's full-screen
 * events to the caller's MiniRewardContentCallback, forwards earned rewards as MiniRewardItem and
 * then drops the ad. Each show needs a fresh successful load before it.
 */
package com.zennorel.ads.admob

import android.app.Activity
import com.zennorel.ads.AdUnitProvider
import com.zennorel.ads.MiniMobileAds
import com.zennorel.ads.interf.MiniRewardAdCallback
import com.zennorel.ads.interf.MiniRewardAdvertisement
import com.zennorel.ads.interf.MiniRewardContentCallback
import com.zennorel.ads.interf.MiniRewardItem
import com.zennorel.ads.interf.MiniRewardItemCallback
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class AdmobRewardAdvertisement(private val adUnitId: String?) : MiniRewardAdvertisement {
    private var mRewardedAd: RewardedAd? = null
    /**
     * Replaced on every load, so the result of an earlier request still in flight goes to the
     * newest callback.
     */
    private var mCallback: MiniRewardAdCallback? = null

    override fun load(activity: Activity, callback: MiniRewardAdCallback?): MiniRewardAdvertisement {
        mCallback = callback
        if (adUnitId == null) {
            return this
        }


        // A loaded ad is stored in mRewardedAd; a failure clears it, so isLoaded turns false even
        // if an older ad was held.
        RewardedAd.load(activity, adUnitId, GoogleBiddingRequest().build(), object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                mRewardedAd = ad
                mCallback?.onAdLoaded(this@AdmobRewardAdvertisement)
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                mRewardedAd = null
                mCallback?.onAdFailedToLoad(error.message)
            }
        })

        return this
    }

    override fun isLoaded(): Boolean {
        return mRewardedAd != null
    }

    override fun show(activity: Activity, callback: MiniRewardContentCallback?, rewardItemCallback: MiniRewardItemCallback?) {

        // A null unit and a missing ad both report the same message and never reach the SDK.
        when {
            adUnitId == null -> {
                callback?.onAdFailedToShowFullScreenContent("No ads in ads pool")
            }
            mRewardedAd == null -> {
                callback?.onAdFailedToShowFullScreenContent("No ads in ads pool")
            }
            else -> {
                // The content callback is set before show so that the showed, dismissed and failed
                // events reach the caller; the reward goes separately through rewardItemCallback.
                mRewardedAd!!.setFullScreenContentCallback(object : FullScreenContentCallback() {
                    override fun onAdFailedToShowFullScreenContent(error: AdError) {
                        super.onAdFailedToShowFullScreenContent(error)
                        callback?.onAdFailedToShowFullScreenContent(error.message)
                    }

                    override fun onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent()
                        callback?.onAdShowedFullScreenContent()
                    }

                    override fun onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent()
                        callback?.onAdDismissedFullScreenContent()


                    }

                })
                // A rewarded ad shows once, so it is dropped after show and isLoaded turns false
                // until the next load.
                mRewardedAd!!.show(activity) { rewardItem: RewardItem -> rewardItemCallback?.onUserEarnedReward(MiniRewardItem(rewardItem.type, rewardItem.amount)) }
                mRewardedAd = null
            }
        }
    }

    companion object {
        private val unitProvider: AdUnitProvider = AdmobDebugAdUnitProvider
        @JvmStatic
        fun fromUnit(unit: String): AdmobRewardAdvertisement {
            // In debug configuration the unit is mapped through
            // AdmobDebugAdUnitProvider.getRewardAdsUnit; otherwise it is used unchanged.
            return AdmobRewardAdvertisement(if (MiniMobileAds.configuration.isDebug) unitProvider.getRewardAdsUnit(unit) else unit)
        }
    }
}
