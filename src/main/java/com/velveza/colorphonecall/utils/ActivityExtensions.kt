/*
 * Extension helpers that start an activity by class with different back-stack handling, and open a
 * Play Store page in any app that can view https links.
 */
package com.velveza.colorphonecall.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

// Start activity and clear stack
inline fun <reified A : Activity> Activity.openActivityAndClearStack(activityClass: Class<A>) {
    val intent = Intent(this, activityClass)
    // NEW_TASK with CLEAR_TASK makes the target the root of a fresh task, and finish() then closes
    // the caller as well.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    startActivity(intent)
    finish()
}

// Start activity and clear top
inline fun <reified A : Activity> Activity.openActivityAndClearTop(activityClass: Class<A>) {
    val intent = Intent(this, activityClass)
    // If the target already runs in this task, the activities above it are removed; otherwise a
    // new instance starts on top.
    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
    startActivity(intent)
    finish()
}

// Start activity normally
inline fun <reified A : Activity> Activity.openActivity(activityClass: Class<A>) {
    val intent = Intent(this, activityClass)
    startActivity(intent)
}

fun Activity.redirectToPlayStore(appId: String) {
    try {
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://play.google.com/store/apps/details?id=$appId")
        )
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
    }
}
