/*
 * Hears the reward the user earned from a rewarded ad.
 */
package com.zennorel.ads.interf

interface MiniRewardItemCallback {
    fun onUserEarnedReward(rewardItem: MiniRewardItem)
}
