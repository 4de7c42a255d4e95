/*
 * Converts dp to pixels by truncating dp times density (3 dp at 1.5 gives 4), and checks for a
 * named file in the external media folder.
 */
package com.velveza.colorphonecall.utils

import android.content.Context
import java.io.File

fun Context.dpToPx(dp: Int): Int {
    return (dp * this.resources.displayMetrics.density).toInt()
}

fun Context.checkFile(name: String): Boolean {
    val mediaDirectory = File(getExternalFilesDir(null), "media")
    val file = File(mediaDirectory, name)
    return file.exists()
}
