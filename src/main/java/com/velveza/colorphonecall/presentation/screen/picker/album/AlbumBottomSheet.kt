/*
 * Bottom sheet dialog that lists albums for the picker. newInstance stores the album list, the
 * photo or video mode and the callbacks in plain fields. initDialog reads those fields to build an
 * AlbumAdapter and attach it to rvAlbums. Choosing an album first runs onAlbumClicked and then
 * closes the sheet, and the close button only closes it.
 */
package com.velveza.colorphonecall.presentation.screen.picker.album

import android.os.Bundle
import android.widget.FrameLayout
import com.velveza.colorphonecall.R
import com.velveza.colorphonecall.domain.model.Album
import com.velveza.colorphonecall.databinding.BottomSheetAlbumBinding
import com.velveza.colorphonecall.presentation.screen.picker.adapter.AlbumAdapter
import com.velveza.colorphonecall.presentation.utils.clickWithDebounce
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AlbumBottomSheet : Hilt_AlbumBottomSheet() {

    //region variable
    private lateinit var adapter: AlbumAdapter
    /**
     * Stays null unless set through newInstance, in which case initDialog shows an empty list.
     */
    private var data: ArrayList<Album>? = null
    private var onAlbumClicked: ((Album) -> Unit)? = null
    private var showAds: ((FrameLayout) -> Unit)? = null
    private var isPhotoSelect = true
    //endregion

    //region lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog is built, for the custom bottom
        // sheet theme to apply.
        setStyle(STYLE_NORMAL, R.style.BottomSheetCustomDialog)
    }


    override fun initDialog() {
        binding.apply {
            btClose.clickWithDebounce {
                // dismissAllowingStateLoss closes the sheet even after the host's state has been
                // saved, instead of throwing.
                dismissAllowingStateLoss()
            }
            adapter = AlbumAdapter(
                data ?: arrayListOf(),
                isPhotoSelect
            ) {
                // The caller's callback runs before the sheet closes, and a null callback just
                // closes it.
                onAlbumClicked?.invoke(it)
                dismissAllowingStateLoss()
            }
            rvAlbums.adapter = adapter
        }
    }
    //endregion

    //region method
    companion object {
        /**
         * Fully qualified class name of AlbumBottomSheet, computed on each access.
         */
        val TAG: String
            get() = AlbumBottomSheet::class.java.name

        /**
         * The arguments are copied into fields on a new instance, so they must be set before
         * initDialog runs.
         */
        fun newInstance(
            data: ArrayList<Album>,
            isPhotoSelect: Boolean,
            showAds: (FrameLayout) -> Unit,
            onAlbumClicked: ((Album) -> Unit)? = null
        ): AlbumBottomSheet {
            return AlbumBottomSheet().apply {
                this@apply.data = data
                this@apply.isPhotoSelect = isPhotoSelect
                this@apply.onAlbumClicked = onAlbumClicked
                this@apply.showAds = showAds
            }
        }
    }
    //endregion
}
