package com.zennorel.ads.update

import android.app.Activity

/**
 * Holds no state; checkUpdateApp returns at once and starts nothing.
 */
object UpdateAppUtils {
    /**
     * The store's in-app update check. No store update library is bundled, so no update is found
     * and the screen goes on.
     */
    fun checkUpdateApp(activity: Activity) {
    }
}
