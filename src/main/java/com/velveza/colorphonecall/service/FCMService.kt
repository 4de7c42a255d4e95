/*
 * Allows at most one reminder notification per two hours whenever the messaging service receives
 * an intent, and re-runs alarm setup each time. handleIntent keeps the last post time in
 * AppPreferences. It builds a NotificationModel from string resources and hands it to
 * Compatibility.postNotificationRetentionApp.
 */
package com.velveza.colorphonecall.service

import android.content.Intent
import android.text.format.DateUtils
import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.velveza.colorphonecall.R
import com.velveza.colorphonecall.data.local.AppPreferences
import com.velveza.colorphonecall.data.model.NotificationModel
import com.velveza.colorphonecall.utils.Compatibility
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class FCMService : Hilt_FCMService() {

    @Inject
    lateinit var appPreferences: AppPreferences
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
    }

    override fun onNewToken(token: String) {
        Log.d("FCMService", "Refreshed token: $token")
    }

    /**
     * The base handleIntent is not called, so every delivered intent runs only this body. It runs
     * on a new IO coroutine scope that is not tied to the service's lifecycle.
     */
    override fun handleIntent(intent: Intent?) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val currentTime = System.currentTimeMillis()
                // lastPushNoti holds the millisecond time of the previous post. With 10:00 stored
                // and 11:30 now, the gap is 5,400,000 ms, so nothing is posted.
                val lastTime = appPreferences.lastPushNoti

                // Post at most one retention notification every two hours
                if (abs(currentTime - lastTime) > 2 * DateUtils.HOUR_IN_MILLIS) {
                    // The timestamp is saved before posting, so a failed post still waits out the
                    // window. abs() also makes a clock set back by more than two hours count as
                    // elapsed. Two hours is 7,200,000 ms.
                    appPreferences.lastPushNoti = currentTime
                    val notiModel =
                        NotificationModel(
                            title = applicationContext.getString(R.string.common_notification_title),
                            content = applicationContext.getString(R.string.common_notification_content)
                        )
                    Compatibility.postNotificationRetentionApp(
                        applicationContext,
                        notiModel
                    )
                }
                // Alarm setup runs on every intent, whether or not a notification was posted. Any
                // exception, here or in the block above, is swallowed silently.
                try {
                    AlarmService(applicationContext).configureAlarmAndWorker()
                } catch (_: Exception) {
                }
            } catch (_: Exception) {
            }
        }
    }
}
