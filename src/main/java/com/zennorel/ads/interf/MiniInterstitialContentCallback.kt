/*
 * Hears what happens once an interstitial is shown: failure, display or dismissal.
 */
package com.zennorel.ads.interf

interface MiniInterstitialContentCallback {
    fun onAdFailedToShowFullScreenContent(error: String)

    fun onAdShowedFullScreenContent()

    fun onAdDismissedFullScreenContent()
}
