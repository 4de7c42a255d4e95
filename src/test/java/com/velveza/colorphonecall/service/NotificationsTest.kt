/*
 * Robolectric tests for the daily reminders and the push notification. scheduleAt moves the
 * default time zone so the local clock reads the wanted time at the current instant, runs
 * AlarmService.configureAlarmAndWorker, and returns each alarm's delay in minutes. push clears the
 * alarms, handles an empty intent in FCMService, and waits for it to arm two new ones. Because
 * TimeZone.setDefault affects the whole JVM, the zone captured at construction is restored after
 * each test.
 */
package com.velveza.colorphonecall.service

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import com.velveza.colorphonecall.R
import com.velveza.colorphonecall.TestHost
import com.velveza.colorphonecall.data.local.AppPreferences
import com.velveza.colorphonecall.presentation.screen.main.MainActivity
import com.velveza.colorphonecall.presentation.screen.permission.RequestPermissionActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.SimpleTimeZone
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    private val app get() = TestHost.app
    private val prefs get() = AppPreferences(app)
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java))
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))
    /**
     * Captured when the test instance is created, before any scheduleAt call changes it.
     */
    private val zone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    /** Schedules the reminders when the local time is [hour]:[minute]; returns their delays in minutes. */
    private fun scheduleAt(hour: Int, minute: Int): List<Long> {
        // now % day is the UTC time of day. The offset is the local target minus that value,
        // wrapped into one day. For example, with UTC at 14:00 and a target of 9:00, (540 - 840)
        // minutes plus a day gives 1140 minutes (19 h); over half a day, this becomes -5 h, so the
        // local time is 9:00.
        val day = 24 * 3_600_000L
        val now = System.currentTimeMillis()
        val offset = ((hour * 60 + minute) * 60_000L - now % day + day) % day
        // The offset is moved into the range of half a day either side of UTC.
        TimeZone.setDefault(SimpleTimeZone((if (offset > day / 2) offset - day else offset).toInt(), "local"))
        AlarmService(app).configureAlarmAndWorker()
        alarms.scheduledAlarms.forEach {
            assertEquals(AlarmReceiver::class.java.name, shadowOf(it.operation).savedIntent.component!!.className)
        }
        // Integer division truncates, so the delays are whole minutes, sorted ascending.
        return alarms.scheduledAlarms.map { (it.triggerAtTime - now) / 60_000 }.sorted()
    }

    /**
     * The class name of the activity the notification's content intent would open.
     */
    private fun Notification.opens() = shadowOf(contentIntent).savedIntent.component!!.className

    private fun push() {
        // Cancels every alarm first, so the count below counts only alarms the push re-armed.
        alarms.scheduledAlarms.forEach { app.getSystemService(AlarmManager::class.java).cancel(it.operation) }
        Robolectric.buildService(FCMService::class.java).create().get().handleIntent(Intent())
        val end = System.currentTimeMillis() + 10_000
        // Polls up to ten seconds in 20 ms steps, so alarms armed after handleIntent returns still
        // count.
        while (alarms.scheduledAlarms.size < 2 && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals(2, alarms.scheduledAlarms.size)
    }

    @Test
    fun remindersAtNoonAndEightPostTheReminder() {
        // At 9:00 the delays are 180 and 660 minutes, that is noon and 20:00. Firing the first
        // alarm posts the reminder on an existing channel, and the reminder opens the permission
        // screen.
        assertEquals(listOf(3 * 60L, 11 * 60L), scheduleAt(9, 0))
        alarms.fireAlarm(alarms.scheduledAlarms[0])
        shadowOf(Looper.getMainLooper()).idle()
        val reminder = notifications.allNotifications.single()
        assertEquals(app.getString(R.string.common_notification_title), reminder.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(app.getString(R.string.common_notification_content), reminder.extras.getString(Notification.EXTRA_TEXT))
        assertTrue(notifications.notificationChannels.any { it.id == reminder.channelId })
        assertEquals(RequestPermissionActivity::class.java.name, reminder.opens())

        app.getSystemService(NotificationManager::class.java).cancelAll()
        notifications.setNotificationsEnabled(false)
        // With notifications disabled, the remaining alarm fires but nothing is posted.
        alarms.fireAlarm(alarms.scheduledAlarms.single())
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun aPassedTimeIsScheduledTomorrow() {
        // At 12:30 noon has passed, so it moves to tomorrow: 20:00 is 450 minutes away and noon
        // 1410.
        assertEquals(listOf(7 * 60 + 30L, 23 * 60 + 30L), scheduleAt(12, 30))
    }

    /**
     * With no earlier push recorded, one notification opening MainActivity is posted, and
     * lastPushNoti is set to a time during the test.
     */
    @Test
    fun pushPostsTheRetentionNotificationAndRearmsReminders() {
        val before = System.currentTimeMillis()
        push()
        val retention = notifications.allNotifications.single()
        assertEquals(app.getString(R.string.common_notification_title), retention.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(MainActivity::class.java.name, retention.opens())
        assertTrue(prefs.lastPushNoti in before..System.currentTimeMillis())
    }

    /**
     * The last push 119 minutes ago blocks a new one and leaves the timestamp unchanged; 121
     * minutes ago lets one through, so the cut lies between the two.
     */
    @Test
    fun pushPostsAtMostOnceInTwoHours() {
        val within = System.currentTimeMillis() - 119 * 60_000L
        prefs.lastPushNoti = within
        push()
        assertTrue(notifications.allNotifications.isEmpty())
        assertEquals(within, prefs.lastPushNoti)

        prefs.lastPushNoti = System.currentTimeMillis() - 121 * 60_000L
        push()
        assertEquals(1, notifications.allNotifications.size)
    }
}
