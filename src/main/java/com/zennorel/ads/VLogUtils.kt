/*
 * Sends debug-level messages to Android's logcat under the caller's tag.
 */
package com.zennorel.ads

import android.util.Log

object VLogUtils {
    fun log(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
