/*
 * Allows every incoming call through at once, then looks up the caller in the device contacts. It
 * stores the number, display name and photo in the shared CallUtils fields. Name and photo come
 * from two separate PhoneLookup queries. A failure in the name step also skips the photo step,
 * while a photo failure only clears the stored photo.
 */
package com.velveza.colorphonecall.service

import android.content.ContentUris
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.ContactsContract
import android.telecom.Call
import android.telecom.CallScreeningService
import android.telecom.CallScreeningService.CallResponse
import android.util.Log
import com.velveza.colorphonecall.utils.CallUtils
import com.velveza.colorphonecall.utils.Constants

class ScreeningService() : CallScreeningService() {

    /**
     * Lets every call through, then puts the results into the shared CallUtils fields for whatever
     * shows the call. A call without a handle leaves the previous values untouched.
     */
    override fun onScreenCall(details: Call.Details) {
        // Responding first, with a default response that blocks nothing, keeps the contact queries
        // from delaying the call.
        respondToCall(details, CallResponse.Builder().build())
        try {
            // For a tel: handle, the scheme-specific part is the dialled number itself.
            val phoneNumber = details.handle?.schemeSpecificPart ?: return
            Log.d(Constants.TAG, "ScreeningService onScreenCall phoneNumber:${phoneNumber}")

            CallUtils.currentPhoneNumber = phoneNumber

            val contactName = getContactNameFromPhoneNumber(phoneNumber)
            CallUtils.currentPhoneName = contactName ?: "Unknown"
            Log.d(Constants.TAG, "ScreeningService Contact Name: $contactName")

        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        try {
            val phoneNumber = details.handle?.schemeSpecificPart ?: return
            val avatarBitmap = getContactAvatarFromPhoneNumber(phoneNumber)
            CallUtils.currentAvatar = avatarBitmap
        } catch (_: Exception) {
            CallUtils.currentAvatar = null
        }
    }

    private fun getContactNameFromPhoneNumber(phoneNumber: String): String? {
        // Uri.encode escapes characters such as '+' or '#' so the number stays one path segment.
        // Only the first matching row's display name is returned.
        val uri = Uri.withAppendedPath(
            ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber)
        )

        val cursor = applicationContext.contentResolver.query(
            uri, arrayOf(ContactsContract.Contacts.DISPLAY_NAME), null, null, null
        )

        cursor?.use {
            if (it.moveToFirst()) {
                val columnIndex = it.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)
                return it.getString(columnIndex)
            }
        }
        return null // Return null if no contact found
    }

    private fun getContactAvatarFromPhoneNumber(phoneNumber: String): Bitmap? {
        val uri = Uri.withAppendedPath(
            ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber)
        )
        val contentResolver = applicationContext.contentResolver

        // A null projection returns all PhoneLookup columns, including _ID, which is the contact
        // id used to build the photo URI.
        val cursor = contentResolver.query(uri, null, null, null, null)
        cursor?.use {
            if (it.moveToFirst()) {
                val contactId = it.getLong(it.getColumnIndex(ContactsContract.Contacts._ID))
                val photoUri = Uri.withAppendedPath(
                    ContentUris.withAppendedId(
                        ContactsContract.Contacts.CONTENT_URI, contactId
                    ), ContactsContract.Contacts.Photo.CONTENT_DIRECTORY
                )

                // The photo directory holds the contact's thumbnail. A null stream, or bytes that
                // BitmapFactory cannot decode, give null.
                val photoStream = contentResolver.openInputStream(photoUri)
                return photoStream?.use { stream ->
                    BitmapFactory.decodeStream(stream)
                }
            }
        }
        return null // No avatar found
    }
}
