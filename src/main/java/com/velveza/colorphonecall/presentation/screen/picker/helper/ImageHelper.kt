/*
 * Loads the images of one album on the thread that runs it, and reports through Callback. For the
 * album with id -1, built by AlbumImageHelper, it returns every image, newest-modified first, from
 * getAllShownImagesPath. For any other album it queries only rows whose BUCKET_ID equals the album
 * id, walks them newest-modified first, and keeps those whose file exists. A null or rejected
 * query, or a thread interrupt, ends in onFetchError; otherwise onFetchCompleted receives the
 * list.
 */
package com.velveza.colorphonecall.presentation.screen.picker.helper

import android.content.Context
import android.database.Cursor
import android.os.Process
import android.provider.MediaStore
import com.velveza.colorphonecall.domain.model.Album
import com.velveza.colorphonecall.domain.model.Media
import java.io.File

class ImageHelper(
    private val context: Context,
    private val album: Album,
    private val callback: Callback,
) :
    Runnable {

    interface Callback {
        fun onFetchCompleted(media: ArrayList<Media>)
        fun onFetchError()
    }

    /**
     * The same instance is cleared, refilled and passed to onFetchCompleted on each run, so a
     * later run changes what an earlier callback holds.
     */
    private var media: ArrayList<Media> = arrayListOf()
    /**
     * Fields are read by position: 0 id, 1 display name, 2 path, 3 date modified.
     */
    private val projection = arrayOf(
        MediaStore.Images.ImageColumns._ID,
        MediaStore.Images.ImageColumns.DISPLAY_NAME,
        MediaStore.Images.ImageColumns.DATA,
        MediaStore.Images.ImageColumns.DATE_MODIFIED
    )

    override fun run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)

        // An id of -1 marks the "all photos" album
        if (album.id == -1L) {
            media.clear()
            media.addAll(getAllShownImagesPath())
            callback.onFetchCompleted(media)
            return
        }

        var cursor: Cursor? = null
        try {
            // The album id is bound as a string argument, for example album 42 gives the argument
            // "42". Rows are sorted ascending by DATE_MODIFIED and walked from the last one, so
            // the list ends up newest-modified first.
            cursor =
                context.contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    "${MediaStore.Images.ImageColumns.BUCKET_ID} =?",
                    arrayOf(album.id.toString()),
                    MediaStore.Images.ImageColumns.DATE_MODIFIED
                )
        } catch (e: IllegalArgumentException) {

        }

        // The cursor stays null both when query returns null and when it throws the
        // IllegalArgumentException caught above, and both cases report onFetchError.
        if (cursor == null) {
            callback.onFetchError()
            return
        }

        // The row count is an exact upper bound, since each row adds at most one Media.
        val list = ArrayList<Media>(cursor.count)

        if (cursor.moveToLast()) {
            do {
                // An interrupt closes the cursor and ends the method with onFetchError.
                if (Thread.interrupted()) {
                    cursor.close()
                    callback.onFetchError()
                    return
                }

                val id = cursor.getLong(cursor.getColumnIndex(projection[0]))
                // In this branch Media gets the file's display name, or "" when it is null,
                // whereas getAllShownImagesPath stores the bucket name instead.
                val name =
                    cursor.getString(cursor.getColumnIndex(projection[1]))
                val path =
                    cursor.getString(cursor.getColumnIndex(projection[2]))
                val dateModified = cursor.getLong(cursor.getColumnIndex(projection[3]))

                // Rows whose file is missing on disk are left out, so the list can be shorter than
                // cursor.count.
                if (File(path).exists()) {
                    list.add(
                        Media(
                            id,
                            name ?: "",
                            path,
                            dateModified
                        )
                    )
                }
            } while (cursor.moveToPrevious())
        }
        cursor.close()

        media.clear()
        media.addAll(list)
        callback.onFetchCompleted(media)
    }

    /**
     * Lists every image as Media in DATE_MODIFIED descending order, named after its bucket, or ""
     * when the bucket name is null. Files are not checked on disk, and a null cursor gives an
     * empty list.
     */
    private fun getAllShownImagesPath(): ArrayList<Media> {
        val list = ArrayList<Media>()
        val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATE_MODIFIED,
            MediaStore.Images.Media._ID,
        )
        val cursor: Cursor? =
            context.contentResolver.query(uri, projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")
        cursor?.let {
            val dataColumn = it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            val dateModifiedColumn = it.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED)
            val bucketNameColumn = it.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
            val idColumn = it.getColumnIndexOrThrow(MediaStore.Images.Media._ID)

            while (it.moveToNext()) {
                val path = it.getString(dataColumn)
                val dateModified = it.getLong(dateModifiedColumn)
                val photoId = it.getLong(idColumn)
                val name = it.getString(bucketNameColumn) ?: ""
                list.add(Media(photoId, name, path, dateModified))
            }
            it.close()
        }
        return list
    }
}
