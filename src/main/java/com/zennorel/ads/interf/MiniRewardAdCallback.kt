/*
 * Hears a rewarded load's result: the loaded ad or an error message.
 */
package com.zennorel.ads.interf

interface MiniRewardAdCallback {
    fun onAdLoaded(rewardAds: MiniRewardAdvertisement)

    fun onAdFailedToLoad(error: String)
}
