package com.zennorel.ads.tracking

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.zennorel.ads.MiniMobileAds

/**
 * Ad events, logged to Firebase Analytics with the application MiniMobileAds keeps.
 */
object Tracking {
    fun logFirebaseEvent(name: String, params: Bundle? = null) {
        // Needs MiniMobileAds.application set first; params may be null to log the event with no
        // parameters.
        FirebaseAnalytics.getInstance(MiniMobileAds.application).logEvent(name, params)
    }
}
