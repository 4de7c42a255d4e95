/*
 * Requests one rewarded ad for a unit id and shows it a single time, passing the SDK's events on
 * to the library's callbacks. In debug mode fromUnit swaps the unit for one from a debug unit
 * provider. load keeps the caller's callback and, once the SDK answers, stores the ad in
 * mRewardedAd, which isLoaded checks. show needs a held ad; it attaches a full-screen callback,
 * starts the ad and drops the reference, so another load must finish before the next show.
 */
package com.zennorel.ads.adx

import android.app.Activity
import com.zennorel.ads.AdUnitProvider
import com.zennorel.ads.MiniMobileAds
import com.zennorel.ads.interf.MiniRewardAdCallback
import com.zennorel.ads.interf.MiniRewardAdvertisement
import com.zennorel.ads.interf.MiniRewardContentCallback
import com.zennorel.ads.interf.MiniRewardItem
import com.zennorel.ads.interf.MiniRewardItemCallback
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class AdxRewardAdvertisement(private val unitId : String?) : MiniRewardAdvertisement {

    companion object {
        private val unitProvider: AdUnitProvider = AdxDebugAdUnitProvider

        @JvmStatic
        fun fromUnit(unit: String): AdxRewardAdvertisement {
            return if (MiniMobileAds.configuration.isDebug) {
                AdxRewardAdvertisement(unitProvider.getRewardAdsUnit(unit))
            } else {
                AdxRewardAdvertisement(unit)
            }
        }
    }

    private var mRewardedAd : RewardedAd? = null;
    /**
     * Replaced on every load, so a result from an earlier load that arrives late goes to the
     * newest callback.
     */
    private var mCallback : MiniRewardAdCallback? = null;

    override fun load(
        activity: Activity,
        callback: MiniRewardAdCallback?
    ): MiniRewardAdvertisement {
        this.mCallback = callback
        // With no unit id nothing is requested and the callback never fires, so isLoaded stays
        // false.
        if (this.unitId != null) {
            RewardedAd.load(
                activity,
                unitId,
                AdRequest.Builder().build(),
                object : RewardedAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        // A failure also drops any ad held from an earlier load.
                        mRewardedAd = null
                        mCallback?.onAdFailedToLoad(adError.message)
                    }

                    override fun onAdLoaded(rewardedAd: RewardedAd) {
                        mRewardedAd = rewardedAd
                        mCallback?.onAdLoaded(this@AdxRewardAdvertisement)
                    }
                })
        }
        return this
    }

    override fun isLoaded(): Boolean {
        return this.mRewardedAd != null
    }

    override fun show(
        activity: Activity,
        callback: MiniRewardContentCallback?,
        rewardItemCallback: MiniRewardItemCallback?
    ) {
        // Without a held ad the content callback gets a fixed failure message instead of the ad
        // showing.
        if (isLoaded() == false) {
            callback?.onAdFailedToShowFullScreenContent("No reward ads in app pools")
            return
        }
        // Set before show so that the show, dismiss and failure events reach the caller's
        // callback.
        mRewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                super.onAdFailedToShowFullScreenContent(adError)
                callback?.onAdFailedToShowFullScreenContent(adError.message)
            }

            override fun onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent()
                callback?.onAdShowedFullScreenContent()
            }

            override fun onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent()
                callback?.onAdDismissedFullScreenContent()
            }
        }

        // A rewarded ad shows once, so mRewardedAd is cleared after show and isLoaded turns false.
        mRewardedAd?.show(activity, OnUserEarnedRewardListener {
            if (rewardItemCallback != null) {
                // The SDK reward's type and amount are copied into a MiniRewardItem for the
                // caller.
                rewardItemCallback.onUserEarnedReward(MiniRewardItem(it.type, it.amount))
            }
        })
        mRewardedAd = null

    }
}
