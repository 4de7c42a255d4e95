package com.zennorel.ads.max

import android.app.Application
import androidx.core.os.bundleOf
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.zennorel.ads.tracking.Tracking

/**
 * Logs each paid MAX impression as an ad_impression event with its network, format, unit and
 * revenue in USD.
 */
class MiniMaxAdRevenueListener(application: Application) : MaxAdRevenueListener {

    /**
     * The application parameter is not stored; Tracking takes its context from MiniMobileAds, so
     * that must hold the application before any revenue arrives.
     */
    override fun onAdRevenuePaid(ad: MaxAd) {
        Tracking.logFirebaseEvent(
            "ad_impression", bundleOf(
                "ad_platform" to "appLovin",
                "ad_source" to ad.networkName,
                "ad_format" to ad.format.label,
                "ad_unit_name" to ad.adUnitId,
                "value" to ad.revenue,
                "currency" to "USD"
            )
        )
    }
}
