package com.velveza.colorphonecall.data.model

import android.graphics.Bitmap

/**
 * Content for a notification. largeImage is optional, and destination defaults to 1.
 */
data class NotificationModel(
    val title: String,
    var content: String,
    var largeImage: Bitmap? = null,
    var destination: Int = 1,
)
