package com.zennorel.ads.consent

import android.app.Activity
import com.zennorel.ads.MiniMobileAds

/**
 * Gathers the user's consent to ads. No consent SDK is bundled, so no form is shown: ads may be
 * requested exactly when the Configuration says consent is not required.
 */
class GoogleMobileAdsConsentManager {
    fun gatherConsent(activity: Activity, onResult: (canRequestAds: Boolean) -> Unit) {
        // onResult runs at once on the caller's thread; activity is not used.
        onResult(!MiniMobileAds.configuration.isEuConsentRequired)
    }
}
