/*
 * One rewarded ad of one network: load returns the wrapper, isLoaded reports readiness, and show
 * takes optional callbacks.
 */
package com.zennorel.ads.interf

import android.app.Activity

interface MiniRewardAdvertisement {
    fun load(activity: Activity, callback: MiniRewardAdCallback?): MiniRewardAdvertisement

    fun isLoaded(): Boolean

    fun show(activity: Activity, callback: MiniRewardContentCallback?, rewardItemCallback: MiniRewardItemCallback?)
}
