/*
 * Loads the videos of one album, with durations, on the thread that runs it, and reports through
 * Callback. For the album with id -1, built by AlbumVideoHelper, it returns every video,
 * newest-modified first, from getAllShownVideosPath. For any other album it queries rows whose
 * BUCKET_ID equals the album id, walks them newest-modified first, and keeps those whose file
 * exists. When MediaStore stores a zero duration, both paths read the duration from the file with
 * MediaMetadataRetriever and drop the video if that fails. A null or rejected query, or an
 * interrupt, ends in onFetchError; otherwise onFetchCompleted gets the list.
 */
package com.velveza.colorphonecall.presentation.screen.picker.helper

import android.content.Context
import android.database.Cursor
import android.media.MediaMetadataRetriever
import android.os.Process
import android.provider.MediaStore
import com.velveza.colorphonecall.domain.model.Album
import com.velveza.colorphonecall.domain.model.Media
import java.io.File

class VideoHelper(
    private val context: Context,
    private val album: Album,
    private val callback: Callback,
) :
    Runnable {

    interface Callback {
        fun onFetchCompleted(videos: ArrayList<Media>)
        fun onFetchError()
    }

    /**
     * One list instance is cleared, refilled and handed to onFetchCompleted on every run, so a
     * later run changes what an earlier callback received.
     */
    private var videos: ArrayList<Media> = arrayListOf()
    /**
     * Read by position in run(): 0 id, 1 display name, 2 path, 3 date modified, 4 duration.
     */
    private val projection = arrayOf(
        MediaStore.Video.VideoColumns._ID,
        MediaStore.Video.VideoColumns.DISPLAY_NAME,
        MediaStore.Video.VideoColumns.DATA,
        MediaStore.Video.VideoColumns.DATE_MODIFIED,
        MediaStore.Video.VideoColumns.DURATION,
    )

    override fun run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
        
        // An id of -1 marks the "all videos" album
        if (album.id == -1L) {
            videos.clear()
            videos.addAll(getAllShownVideosPath())
            callback.onFetchCompleted(videos)
            return
        }
        var cursor: Cursor? = null
        try {
            // The album id is bound as a string argument, for example "42" for album 42. The
            // ascending DATE_MODIFIED order is walked from the last row, so results come out
            // newest-modified first.
            cursor =
                context.contentResolver.query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    "${MediaStore.Video.VideoColumns.BUCKET_ID} =?",
                    arrayOf(album.id.toString()),
                    MediaStore.Video.VideoColumns.DATE_MODIFIED
                )
        } catch (e: IllegalArgumentException) {

        }

        // Null here covers both a null result and the IllegalArgumentException caught above, and
        // either one reports onFetchError.
        if (cursor == null) {
            callback.onFetchError()
            return
        }

        // The row count is only an upper bound, because missing files and unreadable durations are
        // skipped.
        val list = ArrayList<Media>(cursor.count)

        if (cursor.moveToLast()) {
            do {
                // An interrupt closes the cursor and returns with onFetchError.
                if (Thread.interrupted()) {
                    cursor.close()
                    callback.onFetchError()
                    return
                }

                val id = cursor.getLong(cursor.getColumnIndex(projection[0]))
                // The file's display name is used as the Media name, replaced by "" when it is
                // null. getAllShownVideosPath uses the bucket name there instead.
                val name =
                    cursor.getString(cursor.getColumnIndex(projection[1]))
                val path =
                    cursor.getString(cursor.getColumnIndex(projection[2]))
                val dateModified = cursor.getLong(cursor.getColumnIndex(projection[3]))
                val duration = cursor.getLong(cursor.getColumnIndex(projection[4]))

                // The existence check comes before any duration work, so missing files are skipped
                // without opening a retriever.
                if (File(path).exists()) {
                    // A stored duration of 0 is treated as unknown and read from the file instead.
                    if (duration == 0L) {
                        val retriever = MediaMetadataRetriever()
                        try {
                            retriever.setDataSource(path)
                            val dur = retriever.extractMetadata(
                                MediaMetadataRetriever.METADATA_KEY_DURATION
                            )
                            // The metadata value is a millisecond string, for example "61000"
                            // becomes 61000L, and null becomes 0. A setDataSource failure or a
                            // non-numeric string throws, the exception is caught, and this video
                            // is not added.
                            val durationLong = dur?.toLong() ?: 0L

                            val videoItem = Media(
                                id,
                                name ?: "",
                                path,
                                dateModified
                            )
                            videoItem.duration = durationLong

                            list.add(videoItem)
                        } catch (e: Exception) {
                        } finally {
                            // Runs whether extraction succeeded or threw, so every retriever
                            // created for a row is released.
                            retriever.release()
                        }
                    } else {
                        // Duration is already present
                        val videoItem = Media(
                            id,
                            name ?: "",
                            path,
                            dateModified
                        )
                        // A nonzero MediaStore duration is kept as stored, without opening the
                        // file.
                        videoItem.duration = duration
                        list.add(videoItem)
                    }
                }
            } while (cursor.moveToPrevious())
        }
        cursor.close()

        // Replaces the previous contents only after the whole cursor was read, so an interrupted
        // run never reaches this point.
        videos.clear()
        videos.addAll(list)
        callback.onFetchCompleted(videos)
    }

    /**
     * Lists every video as Media in DATE_MODIFIED descending order, named after its bucket, or ""
     * when the bucket name is null. Files are not checked on disk, and a null cursor gives an
     * empty list.
     */
    private fun getAllShownVideosPath(): ArrayList<Media> {
        val list = ArrayList<Media>()
        val uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.DATE_MODIFIED,
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DURATION,
        )
        val cursor: Cursor? =
            context.contentResolver.query(uri, projection, null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC")
        cursor?.let {
            val dataColumn = it.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)
            val dateModifiedColumn = it.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED)
            val bucketNameColumn =
                it.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME)
            val idColumn = it.getColumnIndexOrThrow(MediaStore.Video.Media._ID)
            val durationColumn = it.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)

            while (it.moveToNext()) {
                val path = it.getString(dataColumn)
                val dateModified = it.getLong(dateModifiedColumn)
                val videoId = it.getLong(idColumn)
                val duration = it.getLong(durationColumn)
                var durationLong = 0L
                val name = it.getString(bucketNameColumn) ?: ""
                // Same fallback as in run(): a zero duration is read from the file, and a video
                // whose duration cannot be read is left out.
                if (duration == 0L) {
                    val retriever = MediaMetadataRetriever()
                    try {
                        retriever.setDataSource(path)
                        val dur = retriever.extractMetadata(
                            MediaMetadataRetriever.METADATA_KEY_DURATION
                        )
                        durationLong = (dur?.toLong() ?: 0L)
                        val media = Media(videoId, name, path, dateModified)
                        media.duration = durationLong
                        list.add(media)
                    } catch (ex: Exception) {
                    } finally {
                        // Released on both success and failure before the next row is read.
                        retriever.release()
                    }
                } else {
                    val media = Media(videoId, name, path, dateModified)
                    // A nonzero stored duration is used directly.
                    media.duration = duration
                    list.add(media)

                }
            }
            it.close()
        }
        return list
    }

}
