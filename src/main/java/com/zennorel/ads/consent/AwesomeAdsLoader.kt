package com.zennorel.ads.consent

import android.app.Activity
import android.app.Application

/**
 * The app's consent step before ads are requested.
 */
class AwesomeAdsLoader(application: Application) {
    /**
     * initialize must run before showConsentForm, or reading this lateinit throws.
     */
    private lateinit var consentManager: GoogleMobileAdsConsentManager

    fun initialize() {
        consentManager = GoogleMobileAdsConsentManager()
    }

    /**
     * onResult hears whether ads may be requested; onFormShown would run when a consent form
     * shows, which never happens here.
     */
    fun showConsentForm(activity: Activity, onResult: (canRequestAds: Boolean) -> Unit, onFormShown: () -> Unit) {
        // onResult runs before showConsentForm returns.
        consentManager.gatherConsent(activity, onResult)
    }
}
