/*
 * Schedules two one-shot wakeup broadcasts to AlarmReceiver, for the next 12:00 and the next 20:00
 * local time. configureAlarmAndWorker calls the private scheduler once per time, and each call
 * sets a single AlarmManager alarm at the next occurrence of that hour and minute. Any exception
 * during scheduling is swallowed.
 */
package com.velveza.colorphonecall.service

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import java.util.Calendar

class AlarmService constructor(
    private val context: Context
) {

    /**
     * Null if the system service is not an AlarmManager; every set call below then does nothing
     * through the safe call.
     */
    private val alarmManager =
        context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager

    private fun setRepetitiveAlarmAt(id: Int, hour: Int, minute: Int) {
        try {
            val intent = Intent(context, AlarmReceiver::class.java)
            // The id is the request code, which keeps the two times' PendingIntents apart; calling
            // again with the same id updates the existing PendingIntent, so the alarm is replaced
            // rather than added.
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                id,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = System.currentTimeMillis()
            calendar.set(Calendar.HOUR_OF_DAY, hour)
            calendar.set(Calendar.MINUTE, minute)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)

            // If the time has already passed today, schedule it for tomorrow
            if (Calendar.getInstance().before(calendar)) {
                alarmManager?.set(
                    AlarmManager.RTC_WAKEUP, calendar.timeInMillis, pendingIntent
                )
            } else {
                calendar.add(Calendar.DATE, 1)
                alarmManager?.set(
                    AlarmManager.RTC_WAKEUP, calendar.timeInMillis, pendingIntent
                )
            }
        } catch (_: Exception) {
        }
    }

    fun configureAlarmAndWorker() {
        setRepetitiveAlarmAt(1346, 12, 0)
        setRepetitiveAlarmAt(1698, 20, 0)
    }

}
