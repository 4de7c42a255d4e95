/*
 * Posts a high-priority notification when the receiver is triggered, unless notifications are
 * turned off on Android 13 or later. onReceive checks that state and then calls showNotification.
 * showNotification creates the channel, builds a tap intent that opens RequestPermissionActivity,
 * and posts the notification under a fixed id.
 */
package com.velveza.colorphonecall.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.velveza.colorphonecall.R
import com.velveza.colorphonecall.data.local.AppPreferences
import com.velveza.colorphonecall.presentation.screen.permission.RequestPermissionActivity
import com.velveza.colorphonecall.utils.Constants
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class AlarmReceiver : Hilt_AlarmReceiver() {
    @Inject
    lateinit var appPreferences: AppPreferences

    override fun onReceive(context: Context, intent: Intent) {
        // The base class's onReceive performs the Hilt field injection, so appPreferences is set
        // only after this call returns.
        super.onReceive(context, intent)
        Log.d(Constants.TAG,"NotificationUtils AlarmReceiver onReceive")
        // Below Android 13 this check is skipped, and the notification is always attempted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !NotificationManagerCompat.from(context)
                .areNotificationsEnabled()
        ) {
            Log.e("AlarmReceiver", "Notification permission not granted.")
            return
        }
        showNotification(context)
    }

    private fun showNotification(context: Context) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val intent = Intent(context, RequestPermissionActivity::class.java)

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every post. A
        // mutability flag such as FLAG_IMMUTABLE must be given on Android 12 and later.
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Channel "10001" must exist for the notification to show on API 26+; creating an existing
        // channel again changes nothing.
        notificationManager.createNotificationChannel(
            NotificationChannel("10001", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH)
        )
        val notification = NotificationCompat.Builder(context, "10001")
            .setContentTitle(context.getString(R.string.common_notification_title))
            .setContentText(context.getString(R.string.common_notification_content))
            .setSmallIcon(R.drawable.ic_phone)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .setAutoCancel(true)
            .build()

        // The fixed id 1 makes each new alarm replace any notification from this receiver that is
        // still shown.
        notificationManager.notify(1, notification)
    }
}
