package com.zennorel.ads.util

import android.content.Context
import java.io.IOException

object FileUtils {
    /**
     * The text of the asset fileName, or null when there is no such asset.
     */
    fun getContentFromFile(context: Context, fileName: String): String? {
        return try {
            // use closes the reader and the asset stream even when readText throws.
            context.assets.open(fileName).bufferedReader().use { it.readText() }
        } catch (e: IOException) {
            // A missing asset and a failed read both come back as null.
            null
        }
    }
}
