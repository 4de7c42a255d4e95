/*
 * Copies two extras from TelephonyManager's keys to the app's Constants keys and starts
 * CallStateService with them.
 */
package com.velveza.colorphonecall.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import com.velveza.colorphonecall.utils.Constants

/**
 * Receives android.intent.action.PHONE_STATE and hands the call state and incoming number to
 * CallStateService, started in the foreground.
 */
class CallStateReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val serviceIntent = Intent(context, CallStateService::class.java).apply {
            // Either extra may be absent, such as the number without call-log permission, and is
            // then passed on as null.
            putExtra(Constants.CALL_STATE_KEY, intent.getStringExtra(TelephonyManager.EXTRA_STATE))
            putExtra(Constants.PHONE_NUMBER_KEY, intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER))
        }
        // Started as a foreground service, which must then call startForeground promptly or the
        // system stops it.
        ContextCompat.startForegroundService(context, serviceIntent)
    }
}
