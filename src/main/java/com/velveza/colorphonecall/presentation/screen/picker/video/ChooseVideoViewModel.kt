/*
 * Loads the device's video albums for the picker and publishes them only once every album has its
 * videos attached. An AlbumVideoHelper runs on its own thread to find the albums. Its completion
 * callback then starts one VideoHelper thread per album, and each of these fills that album's
 * media and count. A CountDownLatch sized to the album count blocks until every per-album thread
 * has reported success or error, and then the whole list is posted once to albums.
 */
package com.velveza.colorphonecall.presentation.screen.picker.video

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.velveza.colorphonecall.data.local.AppPreferences
import com.velveza.colorphonecall.domain.model.Album
import com.velveza.colorphonecall.domain.model.Media
import com.velveza.colorphonecall.presentation.base.BaseViewModel
import com.velveza.colorphonecall.presentation.screen.picker.helper.AlbumVideoHelper
import com.velveza.colorphonecall.presentation.screen.picker.helper.VideoHelper
import com.velveza.colorphonecall.presentation.utils.SingleLiveEvent
import java.util.concurrent.CountDownLatch
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ChooseVideoViewModel @Inject constructor(
    private val appPreferences: AppPreferences,
) : BaseViewModel() {

    /**
     * Mutable source kept private so observers only get the read-only albums view below.
     */
    private val _albums = SingleLiveEvent<ArrayList<Album>>()
    val albums: LiveData<ArrayList<Album>> = _albums

    var selected = arrayListOf<String>()

    /**
     * The coroutine only builds the helper and starts its thread, then finishes. Results arrive
     * later on helper threads, so callers must observe albums instead of joining the returned Job.
     */
    fun loadResource(context: Context) = viewModelScope.launch(Dispatchers.IO) {
        val helper = AlbumVideoHelper(context, object : AlbumVideoHelper.Callback {
            override fun onFetchStarted() {
            }

            override fun onFetchCompleted(albums: ArrayList<Album>) {
                // The count equals the number of albums. With 3 albums it starts at 3, and each
                // loadVideos callback counts down once, so await returns after the third report.
                // With 0 albums it starts at 0, await returns at once and an empty list is posted.
                val latch = CountDownLatch(albums.size)
                albums.forEach {
                    loadVideos(context, it, latch)
                }

                // Publish only after every album has its videos loaded
                latch.await()
                // postValue is used because this runs on a helper thread, not the main thread.
                _albums.postValue(albums)
            }

            override fun onFetchError() {
            }
        })
        val thread = Thread(helper)
        thread.start()
    }

    private fun loadVideos(
        context: Context,
        album: Album,
        latch: CountDownLatch,
    ) {
        val helper =
            VideoHelper(context, album, object : VideoHelper.Callback {
                override fun onFetchCompleted(videos: ArrayList<Media>) {
                    // These writes change the same Album objects that sit in the list posted after
                    // the latch opens.
                    album.count = videos.size
                    album.media = videos
                    latch.countDown()
                }

                // Counting down on error as well keeps await from waiting forever. A failed album
                // keeps whatever count and media it already had.
                override fun onFetchError() {
                    latch.countDown()
                }
            })

        val thread = Thread(helper)
        thread.start()
    }
}
