/*
 * Stores app settings in a private SharedPreferences file: the last push time and the first-run
 * and flash flags as primitives, and the current call screen and language as Gson JSON strings.
 * Every setter goes through the private edit helper, which applies changes in the background. The
 * object getters return null when nothing is stored or the JSON no longer parses. A second,
 * session file is opened, but the only code here that touches it is clearPreferences.
 */
package com.velveza.colorphonecall.data.local

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.velveza.colorphonecall.data.model.LanguageModel
import com.velveza.colorphonecall.domain.model.CallScreen
import javax.inject.Inject

class AppPreferences @Inject constructor(context: Context) {
    private val appPreferences: SharedPreferences =
        context.getSharedPreferences(APP_PREFERENCES_NAME, MODE)

    private val sessionPreferences: SharedPreferences =
        context.getSharedPreferences(SESSION_PREFERENCES_NAME, MODE)
    private val gson: Gson = GsonBuilder().create()

    /**
     * Runs the operation on a fresh Editor and then calls apply(). apply() updates the in-memory
     * values at once and writes to disk later, so a get right after a set already sees the new
     * value.
     */
    private fun SharedPreferences.edit(operation: SharedPreferences.Editor.() -> Unit) {
        with(edit()) {
            operation()
            apply()
        }
    }


    /**
     * Defaults to 0 until the first write. Each Pair key below holds the key name first and the
     * default value second.
     */
    var lastPushNoti: Long
        get() = appPreferences.getLong(
            KEY_LAST_PUSH_NOTI.first,
            KEY_LAST_PUSH_NOTI.second
        )
        set(value) = appPreferences.edit {
            putLong(
                KEY_LAST_PUSH_NOTI.first,
                value
            )
        }

    /**
     * Reads true until something stores false.
     */
    var isFirstTime: Boolean
        get() = appPreferences.getBoolean(FIRST_TIME.first, FIRST_TIME.second)
        set(value) = appPreferences.edit {
            putBoolean(
                FIRST_TIME.first, value
            )
        }

    var isFlashModeOn: Boolean
        get() = appPreferences.getBoolean(FLASH_MODE_ON.first, FLASH_MODE_ON.second)
        set(value) = appPreferences.edit {
            putBoolean(
                FLASH_MODE_ON.first,
                value
            )
        }


    /**
     * Only the session file is cleared. Values in appPreferences, such as the first-run flag and
     * the language, are kept.
     */
    fun clearPreferences() {
        with(sessionPreferences.edit()) {
            clear().apply()
            apply()
        }
    }

    // Generic functions to handle storing and retrieving objects
    private fun <T> putObject(key: String, value: T) {
        // Setting an object property to null stores the JSON text "null", and Gson reads that back
        // as null.
        appPreferences.edit {
            putString(key, gson.toJson(value))
        }
    }

    /**
     * Any parse exception is printed and swallowed, so callers cannot tell stored-but-broken data
     * from a missing key.
     */
    private fun <T> getObject(key: String, clazz: Class<T>): T? {
        val json = appPreferences.getString(key, null)
        return if (json != null) {
            try {
                gson.fromJson(json, clazz)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else null
    }

    var currentCallScreen: CallScreen?
        get() = getObject(KEY_CURRENT_MEDIA_RESOURCE, CallScreen::class.java)
        set(value) = putObject(KEY_CURRENT_MEDIA_RESOURCE, value)

    var currentLanguageModel: LanguageModel?
        get() = getObject(KEY_CURRENT_LANGUAGE, LanguageModel::class.java)
        set(value) = putObject(KEY_CURRENT_LANGUAGE, value)

    companion object {

        private const val MODE = Context.MODE_PRIVATE

        private const val APP_PREFERENCES_NAME = "COLOR-PHONE-CALL-PREF"
        private const val SESSION_PREFERENCES_NAME = "COLOR-PHONE-CALL-UserCache"

        private val KEY_LAST_PUSH_NOTI = Pair("key_last_push_noti", 0L)

        private val FLASH_MODE_ON = Pair("FLASH_MODE_ON", false)

        private val FIRST_TIME = Pair("FIRST_TIME", true)

        // This key holds the JSON for a CallScreen.
        private const val KEY_CURRENT_MEDIA_RESOURCE = "KEY_CURRENT_MEDIA_RESOURCE"
        private const val KEY_CURRENT_LANGUAGE = "user_current_language"


    }
}
