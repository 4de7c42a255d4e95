/*
 * Builds the list of video albums, one per MediaStore bucket, on whatever thread executes run(),
 * and reports through Callback. run() walks the video table newest-added first and keeps the first
 * row seen for each bucket id whose file still exists; that row's path becomes the album cover. It
 * then puts a synthetic album with id -1 in front, whose cover is the newest-modified video from
 * getAllShownVideosPath. That method also fills in each video's duration, reading it from the file
 * when MediaStore stores zero. Callback receives onFetchStarted first, then onFetchError or
 * onFetchCompleted.
 */
package com.velveza.colorphonecall.presentation.screen.picker.helper

import android.content.Context
import android.database.Cursor
import android.media.MediaMetadataRetriever
import android.os.Process
import android.provider.MediaStore
import com.velveza.colorphonecall.R
import com.velveza.colorphonecall.domain.model.Album
import com.velveza.colorphonecall.domain.model.Media
import java.io.File
import java.lang.ref.WeakReference

class AlbumVideoHelper(
    private val context: Context,
    private val callback: Callback,
) :
    Runnable {

    interface Callback {
        fun onFetchStarted()
        fun onFetchCompleted(albums: ArrayList<Album>)
        fun onFetchError()
    }

    private val weakContext: WeakReference<Context> = WeakReference(context)
    /**
     * This list instance is reused across runs: it is cleared, refilled and passed to
     * onFetchCompleted, so a later run changes the list an earlier callback received.
     */
    private var albumItems: ArrayList<Album> = arrayListOf()
    /**
     * run() reads bucket id, bucket name and file path by indexes 0, 1 and 2, so the order here
     * must stay as it is.
     */
    private val projection = arrayOf(
        MediaStore.Video.VideoColumns.BUCKET_ID,
        MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME,
        MediaStore.Video.VideoColumns.DATA
    )

    override fun run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)

        callback.onFetchStarted()
        // Rows are sorted ascending by DATE_ADDED and walked from moveToLast backwards, so the
        // newest-added video of each bucket is met first.
        val cursor = context.contentResolver.query(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            projection,
            null,
            null,
            MediaStore.Video.VideoColumns.DATE_ADDED
        )

        if (cursor == null) {
            callback.onFetchError()
            return
        }

        // The row count is an upper bound, because each row adds at most one album.
        val list = ArrayList<Album>(cursor.count)
        val bucketIds = HashSet<Long>()

        // Example: rows A(bucket 3), B(bucket 9), C(bucket 3) in ascending order are visited as C,
        // B, A. C becomes bucket 3's cover, B becomes bucket 9's, and A is dropped as a repeat of
        // bucket 3.
        if (cursor.moveToLast()) {
            do {
                // On interrupt the cursor is closed and the fetch ends with onFetchError.
                if (Thread.interrupted()) {
                    cursor.close()
                    callback.onFetchError()
                    return
                }

                val bucketId =
                    cursor.getLong(cursor.getColumnIndex(projection[0]))

                // A null bucket name falls back to "0".
                val bucketName =
                    cursor.getString(cursor.getColumnIndex(projection[1])) ?: "0"

                val videoPath =
                    cursor.getString(cursor.getColumnIndex(projection[2]))

                // The bucket is marked used only once an existing file is found, so a missing
                // newest file lets an older video in the same bucket become the cover.
                if (!bucketIds.contains(bucketId) && File(videoPath).exists()) {
                    val item = Album(
                        bucketId,
                        bucketName,
                        videoPath
                    )

                    list.add(item)
                    bucketIds.add(bucketId)
                }
            } while (cursor.moveToPrevious())
        }
        cursor.close()

        albumItems.clear()
        albumItems.addAll(list)
        // The list is ordered DATE_MODIFIED descending, so first() is the most recently modified
        // video, and its path becomes the cover of the all-videos album.
        val allVideos = getAllShownVideosPath()
        if (allVideos.isNotEmpty()) {
            // Placed at index 0, ahead of every bucket, and only when at least one video is
            // listed. VideoHelper checks for this id of -1.
            albumItems.add(
                0,
                Album(
                    -1L,
                    context.getString(R.string.all_videos),
                    allVideos.first().path
                )
            )
        }

        callback.onFetchCompleted(albumItems)
    }

    /**
     * Returns every video row as Media in DATE_MODIFIED descending order. The bucket display name,
     * or "" when it is null, is used as the name. Files are not checked on disk, and a null cursor
     * gives an empty list.
     */
    private fun getAllShownVideosPath(): ArrayList<Media> {
        val list = ArrayList<Media>()
        val uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.DATE_MODIFIED,
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DURATION
        )
        val cursor: Cursor? =
            context.contentResolver.query(uri, projection, null, null, MediaStore.Video.Media.DATE_MODIFIED.plus(" DESC"))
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
                // A stored DURATION of 0 is treated as unknown, and the file itself is opened to
                // read it.
                if (duration == 0L) {
                    val retriever = MediaMetadataRetriever()
                    try {
                        retriever.setDataSource(path)
                        val dur = retriever.extractMetadata(
                            MediaMetadataRetriever.METADATA_KEY_DURATION
                        )
                        // METADATA_KEY_DURATION comes back as a millisecond string, for example
                        // "83500" becomes 83500L, and null becomes 0. If setDataSource fails or
                        // the string is not numeric, the exception is caught and that video is
                        // left out of the list.
                        durationLong = (dur?.toLong() ?: 0L)
                        val media = Media(videoId, name, path, dateModified)
                        media.duration = durationLong
                        list.add(media)
                    } catch (ex: Exception) {
                    } finally {
                        // Runs on both success and failure, so each retriever created for a row is
                        // released before the next row.
                        retriever.release()
                    }
                } else {
                    val media = Media(videoId, name, path, dateModified)
                    // A nonzero stored duration is used as is, with no file access.
                    media.duration = duration
                    list.add(media)
                }
            }
            it.close()
        }
        return list
    }
}
