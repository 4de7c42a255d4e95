/*
 * Builds the list of image albums, one per MediaStore bucket, on whatever thread executes run(),
 * and reports through Callback. run() walks the image table newest-added first and keeps the first
 * row seen for each bucket id whose file still exists; that row's path becomes the album cover. It
 * then puts a synthetic album with id -1 in front, whose cover is the most recently modified image
 * returned by getAllShownImagesPath. Callback receives onFetchStarted first, then onFetchError or
 * onFetchCompleted.
 */
package com.velveza.colorphonecall.presentation.screen.picker.helper

import android.content.Context
import android.database.Cursor
import android.os.Process
import android.provider.MediaStore
import com.velveza.colorphonecall.R
import com.velveza.colorphonecall.domain.model.Album
import com.velveza.colorphonecall.domain.model.Media
import java.io.File
import java.lang.ref.WeakReference

class AlbumImageHelper(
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
     * The same list instance is cleared, refilled and handed to onFetchCompleted on every run, so
     * a later run changes the list an earlier callback received.
     */
    private var albums: ArrayList<Album> = arrayListOf()
    /**
     * Order matters: run() reads bucket id, bucket name and file path by indexes 0, 1 and 2 of
     * this array.
     */
    private val projection = arrayOf(
        MediaStore.Images.ImageColumns.BUCKET_ID,
        MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
        MediaStore.Images.ImageColumns.DATA,
    )

    override fun run() {
        // Lowers the priority of whichever thread is executing run().
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)

        callback.onFetchStarted()
        val contentResolver = context.contentResolver

        // Rows come sorted ascending by DATE_ADDED, and the loop below starts at moveToLast and
        // steps backwards, so rows are visited newest first.
        val cursor =
            contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                MediaStore.Images.ImageColumns.DATE_ADDED
            )

        if (cursor == null) {
            callback.onFetchError()
            return
        }

        // The row count is an upper bound, since each row adds at most one album.
        val albumItems = ArrayList<Album>(cursor.count)
        val usedBucketIds = HashSet<Long>()

        // Example: rows A(bucket 5), B(bucket 7), C(bucket 5) in ascending date order are visited
        // as C, B, A. C becomes bucket 5's album with C as its cover, B becomes bucket 7's album,
        // and A is skipped because bucket 5 is already used.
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

                val bucketName =
                    cursor.getString(cursor.getColumnIndex(projection[1])) ?: "0"

                val imagePath =
                    cursor.getString(cursor.getColumnIndex(projection[2]))

                // A row whose file is gone is skipped without marking its bucket, so an older
                // existing image in that bucket can still become the cover.
                if (!usedBucketIds.contains(bucketId) && File(imagePath).exists()) {
                    val item = Album(
                        bucketId,
                        bucketName,
                        imagePath,
                    )
                    albumItems.add(item)
                    usedBucketIds.add(bucketId)
                }
            } while (cursor.moveToPrevious())
        }
        cursor.close()

        this.albums.clear()
        this.albums.addAll(albumItems)
        // This is a second, full query sorted by DATE_MODIFIED descending, so first() is the most
        // recently modified image, which need not be the most recently added one.
        val allImages = getAllShownImagesPath()
        if (allImages.isNotEmpty()) {
            // Index 0 puts this album before every bucket. It is added only when at least one
            // image row exists, and ImageHelper checks for its id of -1.
            this.albums.add(
                0,
                Album(
                    -1L,
                    context.getString(R.string.all_photos),
                    allImages.first().path
                )
            )
        }

        callback.onFetchCompleted(this.albums)
    }

    /**
     * Returns every image row as Media in DATE_MODIFIED descending order. The bucket display name,
     * or "" when it is null, is used as the name. Files are not checked on disk, and a null cursor
     * gives an empty list.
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
                list.add(Media(photoId, name,  path, dateModified))
            }
            it.close()
        }
        return list
    }
}
