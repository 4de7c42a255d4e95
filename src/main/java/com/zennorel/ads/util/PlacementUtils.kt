package com.zennorel.ads.util

import android.app.Activity

/**
 * Holds no state; fetchConfig returns at once without any request.
 */
object PlacementUtils {
    /**
     * Banner placements have no remote config here, so there is nothing to fetch and the callers'
     * placements (AdPlacement.BOTTOM by default) apply.
     */
    fun fetchConfig(activity: Activity) {
    }
}
