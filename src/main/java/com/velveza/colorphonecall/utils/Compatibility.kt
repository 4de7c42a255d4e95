/*
 * Picks storage and notification permission lists by Android version and posts reminder
 * notifications. postNotificationRetentionApp first checks that notifications are enabled and
 * makes sure the channel exists. It then builds a tap intent to MainActivity carrying the model's
 * destination and posts under a random id. A big-picture style is added when the model has an
 * image.
 */
package com.velveza.colorphonecall.utils

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.fragment.app.Fragment
import com.velveza.colorphonecall.R
import com.velveza.colorphonecall.data.model.NotificationModel
import com.velveza.colorphonecall.presentation.screen.main.MainActivity

class Compatibility {
    companion object {

        /**
         * Below Android 13 all three externalPermissions functions return this same list. On 13
         * and later, each returns its own media permission list.
         */
        private val permissions = mutableListOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

        private var permissions33 = mutableListOf(
            Manifest.permission.READ_MEDIA_IMAGES
        )

        private var permissions33Video = mutableListOf(
            Manifest.permission.READ_MEDIA_VIDEO
        )

        private var permissions33Audio = mutableListOf(
            Manifest.permission.READ_MEDIA_AUDIO
        )

        /**
         * The lists are returned, not copied, so a caller that adds or removes entries changes
         * what later calls return.
         */
        fun externalPermissions(): MutableList<String> {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissions33
            } else {
                permissions
            }
        }

        fun externalPermissionsVideo(): MutableList<String> {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissions33Video
            } else {
                permissions
            }
        }

        fun externalPermissionsAudio(): MutableList<String> {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissions33Audio
            } else {
                permissions
            }
        }

        /**
         * Returns a new list on each call. POST_NOTIFICATIONS is a runtime permission only from
         * Android 13 onward.
         */
        fun notificationPermission(): MutableList<String> {
            return mutableListOf(
                Manifest.permission.POST_NOTIFICATIONS
            )
        }
        @RequiresApi(Build.VERSION_CODES.TIRAMISU)
        fun requestPostNotificationsPermission(fragment: Fragment, code: Int) {
            // Fragment.requestPermissions delivers the result to the fragment's
            // onRequestPermissionsResult with the given code.
            fragment.requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), code)
        }

        private const val NOTIFICATION_CHANNEL_ID = "color_phone_channel_id"
        /**
         * NotificationChannel needs API 26. Registering an id that already exists does not reset
         * the importance, lights or vibration the user may have changed.
         */
        private fun createNotificationChannel(): NotificationChannel {
            // Since android Oreo notification channel is needed.
            return NotificationChannel(
                NOTIFICATION_CHANNEL_ID,
                "Document Scanner",
                NotificationManager.IMPORTANCE_HIGH,
            ).apply {
                description = "Document Scanner"
                enableLights(true)
                enableVibration(true)
                setShowBadge(true)
            }
        }

        fun postNotificationRetentionApp(context: Context, data: NotificationModel) {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // If the user has turned notifications off, nothing is posted and no channel is
            // created.
            if (!notificationManager.areNotificationsEnabled()) {
                return
            }
            // The id is random in 1 to 1000, so posts usually stack. cancel removes an earlier
            // post that drew the same id before the new one goes up.
            val notificationId = (1..1000).random()
            notificationManager.cancel(notificationId)
            notificationManager.createNotificationChannel(
                createNotificationChannel()
            )
            val intent = Intent(context, MainActivity::class.java).apply {
                putExtra("KEY_DESTINATION", data.destination)
            }

            // All posts share request code 0, so FLAG_UPDATE_CURRENT puts the latest destination
            // extra into the tap intent of every notification still shown.
            val pendingIntent = PendingIntent.getActivity(
                context,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val notiBuilder = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                .setContentTitle(data.title)
                .setContentText(
                    data.content
                )
                .setSmallIcon(R.drawable.ic_phone)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setAutoCancel(true)
            if (data.largeImage != null) {
                notiBuilder.setStyle(
                    NotificationCompat.BigPictureStyle().bigPicture(data.largeImage)
                )
            }
            notificationManager.notify(notificationId, notiBuilder.build())
        }
    }
}
