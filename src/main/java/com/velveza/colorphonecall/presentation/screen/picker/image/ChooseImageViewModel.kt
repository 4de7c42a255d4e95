/*
 * Loads the device's image albums for a picker screen and publishes them once every album has its
 * media filled in. loadResource starts an AlbumImageHelper on a new thread from an IO coroutine.
 * Its completion callback starts one ImageHelper thread per album through loadImages, and every
 * such thread counts down a shared latch. Only when the latch reaches zero is the album list
 * posted to albums.
 */
package com.velveza.colorphonecall.presentation.screen.picker.image

import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.velveza.colorphonecall.data.local.AppPreferences
import com.velveza.colorphonecall.domain.model.Album
import com.velveza.colorphonecall.domain.model.Media
import com.velveza.colorphonecall.presentation.base.BaseViewModel
import com.velveza.colorphonecall.presentation.screen.picker.helper.AlbumImageHelper
import com.velveza.colorphonecall.presentation.screen.picker.helper.ImageHelper
import com.velveza.colorphonecall.presentation.utils.SingleLiveEvent
import java.util.concurrent.CountDownLatch
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ChooseImageViewModel @Inject constructor(
    application: Application,
    private val appPreferences: AppPreferences
) : BaseViewModel() {

    private val _albums = SingleLiveEvent<ArrayList<Album>>()
    val albums: LiveData<ArrayList<Album>>
        get() = _albums
    var selected: ArrayList<String> = arrayListOf()

    /**
     * The returned Job completes as soon as the thread is started, so cancelling it does not stop
     * the fetch.
     */
    fun loadResource(context: Context): Job = viewModelScope.launch(Dispatchers.IO) {
        val fetchAlbumImage = AlbumImageHelper(context, object : AlbumImageHelper.Callback {

            override fun onFetchStarted() {
            }

            override fun onFetchCompleted(albums: ArrayList<Album>) {
                // The latch is sized to the album count; for an empty list it starts at zero, so
                // await returns at once and the empty list is posted.
                val latch = CountDownLatch(albums.size)
                for (album in albums) {
                    loadImages(context, album, latch)
                }
                // Blocks the thread delivering this callback until each album's thread has counted
                // down.
                latch.await() // waits for all picture loaded
                _albums.postValue(albums) // updates view
            }

            override fun onFetchError() {
            }
        })

        val thread = Thread(fetchAlbumImage)
        thread.start()
    }

    private fun loadImages(context: Context, item: Album, latch: CountDownLatch) {
        val fetchImages = ImageHelper(context, item, object : ImageHelper.Callback {
            // Counting down on error keeps one failed album from leaving await blocked; that album
            // keeps its previous count and media.
            override fun onFetchError() {
                latch.countDown()
            }

            // The fields are written before countDown, so CountDownLatch ordering makes them
            // visible to the thread returning from await.
            override fun onFetchCompleted(media: ArrayList<Media>) {
                item.count = media.size
                item.media = media
                latch.countDown()
            }
        })
        val thread = Thread(fetchImages)
        thread.start()
    }

}
