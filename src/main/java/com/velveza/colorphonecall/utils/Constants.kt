/*
 * Shared log tag, key strings, a 300 ms delay, and the call screen database and table names.
 */
package com.velveza.colorphonecall.utils

object Constants {
    const val TAG = "ColorPhonee"
    const val CALL_STATE_KEY = "call_state"
    const val PHONE_NUMBER_KEY = "PHONE_NUMBER_KEY"
    const val SWEET_LITTLE_DELAY = 300L
    const val CALL_SCREEN_DATABASE_NAME = "CallScreenDb.db"
    const val CALL_SCREEN_TABLE_NAME = "call_screen_table"
}
