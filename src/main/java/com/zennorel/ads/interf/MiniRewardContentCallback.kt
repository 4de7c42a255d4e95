/*
 * Hears what happens once a rewarded ad is shown: failure, display or dismissal.
 */
package com.zennorel.ads.interf

interface MiniRewardContentCallback {
    fun onAdFailedToShowFullScreenContent(error: String)

    fun onAdShowedFullScreenContent()

    fun onAdDismissedFullScreenContent()
}
