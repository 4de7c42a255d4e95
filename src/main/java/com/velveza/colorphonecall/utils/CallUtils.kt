/*
 * Holds the current call's number, name and photo in process-wide fields that clear() resets, and
 * formats phone numbers into dash-separated groups of digits.
 */
package com.velveza.colorphonecall.utils

import android.graphics.Bitmap

object CallUtils {
    var currentPhoneNumber: String = ""
    var currentPhoneName: String = ""
    var currentAvatar: Bitmap? = null

    fun clear() {
        currentPhoneNumber = ""
        currentPhoneName = ""
        currentAvatar = null
    }

    fun String.formatPhoneNumber(): String {
        try {
            val digitsOnly = buildString {
                this@formatPhoneNumber.forEach { char ->
                    if (char.isDigit()) append(char)
                }
            }

            // Non-digits are dropped first. "+1 (555) 123-4567" gives 11 digits and
            // "1555-123-4567", "12345" gives "1234-5", and an empty string stays empty.
            return when {
                digitsOnly.length <= 4 -> digitsOnly
                digitsOnly.length <= 7 -> {
                    val part1 = digitsOnly.substring(0, 4)
                    val part2 = digitsOnly.substring(4)
                    "$part1-$part2"
                }

                digitsOnly.length > 7 -> {
                    val part1 = digitsOnly.substring(0, 4)
                    val part2 = digitsOnly.substring(4, 7)
                    val part3 = digitsOnly.substring(7)
                    "$part1-$part2-$part3"
                }

                else -> digitsOnly
            }
        } catch (e: Exception) {
            return this
        }
    }
}
