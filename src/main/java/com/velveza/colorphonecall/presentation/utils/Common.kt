package com.velveza.colorphonecall.presentation.utils

import android.content.Context
import com.velveza.colorphonecall.domain.model.CallScreen
import java.io.File

object Common {

    /**
     * The bundled call screens, ids from 1: images named by suffix, then videos whose suffix is the
     * file downloaded to media/<suffix> and whose thumbnail is shown until then (see urlMedia).
     */
    fun getMediaList(context: Context): MutableList<CallScreen> {
        val list = mutableListOf<CallScreen>()
        // Ids 1 to 6 are images and 7 to 12 are videos. Each id is its list position plus one.
        for (i in 1..6) {
            list.add(CallScreen(false, null).apply {
                id = i
                suffix = "image_$i.jpg"
            })
        }
        for (i in 7..12) {
            list.add(CallScreen(true, null).apply {
                id = i
                suffix = "video_$i.mp4"
                thumbnail = "thumbnail_$i.jpg"
            })
        }
        return list
    }

    /**
     * Any existing path counts, including a directory or an empty file.
     */
    fun isFileValid(path: String): Boolean = File(path).exists()
}
