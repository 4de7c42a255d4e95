/*
 * Shows the device's media albums in a three-column grid once the video read permissions are
 * granted, and either opens a tapped clip in the details screen or collects up to ten picked
 * paths. setupViews reads the mode from the intent and builds the adapter, whose callback answers
 * taps and selection queries against viewModel.selected. It also wires the album sheet and then
 * starts the permission check, which on success calls viewModel.loadResource. The albums observer
 * then fills the grid with the first album, and each tapped clip must pass a duration check before
 * navigation.
 */
package com.velveza.colorphonecall.presentation.screen.picker.video

import android.app.Activity
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.zennorel.ads.util.isAdsEnable
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.velveza.colorphonecall.R
import com.velveza.colorphonecall.ads.AdManager
import com.velveza.colorphonecall.databinding.ActivityChooseImageBinding
import com.velveza.colorphonecall.domain.model.Album
import com.velveza.colorphonecall.domain.model.CallScreen
import com.velveza.colorphonecall.domain.model.Media
import com.velveza.colorphonecall.presentation.components.decoration.SpaceItemDecorationHorizontal
import com.velveza.colorphonecall.presentation.components.decoration.SpaceItemDecorationVertical
import com.velveza.colorphonecall.presentation.screen.details.DetailsActivity
import com.velveza.colorphonecall.presentation.screen.picker.adapter.ImageAdapter
import com.velveza.colorphonecall.presentation.screen.picker.album.AlbumBottomSheet
import com.velveza.colorphonecall.presentation.utils.clickWithDebounce
import com.velveza.colorphonecall.presentation.utils.gone
import com.velveza.colorphonecall.presentation.utils.visible
import com.velveza.colorphonecall.utils.Compatibility
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ChooseVideoActivity : Hilt_ChooseVideoActivity() {
    companion object {
        private const val KEY_SINGLE_MODE = "key_single_mode"
        private const val MINIMUM_VIDEO_LENGTH_IN_SECONDS = 5

        /**
         * singleMode defaults to true and is read back in setupViews under KEY_SINGLE_MODE.
         */
        fun start(fromActivity: Activity, singleMode: Boolean = true) {
            val intent = Intent(fromActivity, ChooseVideoActivity::class.java)
            intent.putExtra(KEY_SINGLE_MODE, singleMode)
            fromActivity.startActivity(intent)
        }
    }

    /**
     * Stays true until setupViews replaces it from the intent. It picks the adapter mode and
     * whether the Next layout shows.
     */
    private var singleMode = true
    /**
     * Assigned in setupViews, and displayVideos reads it, so displayVideos must only run after
     * that assignment.
     */
    private lateinit var adapter: ImageAdapter
    override val viewModel: ChooseVideoViewModel by viewModels()

    override val layoutId: Int = R.layout.activity_choose_image

    override fun setupObserver() {
        // A null or empty album list shows the empty layout. Otherwise only the first album is put
        // into the grid, and the rest stay reachable through the album sheet.
        viewModel.albums.observe(this) {
            if (it.isNullOrEmpty()) {
                binding.layoutEmpty.visible()
            } else {
                binding.layoutEmpty.gone()
                displayVideos(it.first())
            }
        }
    }

    override fun setupViews() {
        // Missing extras fall back to true. If extras exist without the key, Bundle.getBoolean
        // returns false, so the screen opens in multi-select mode.
        singleMode = intent.extras?.getBoolean(KEY_SINGLE_MODE) ?: true

        // The Next layout only appears in multi-select mode.
        binding.layoutNext.visibility = if (singleMode) View.GONE else View.VISIBLE
        binding.btBack.clickWithDebounce {
            onBackPressed()
        }

        // The adapter starts empty and gets its rows through displayVideos.
        adapter = ImageAdapter(ArrayList(),
            singleMode,
            object : ImageAdapter.Callback {
                override fun onImageClicked(media: Media) {
                    // Media without a path is ignored on tap.
                    media.path?.let {
                        // Only clips longer than MINIMUM_VIDEO_LENGTH_IN_SECONDS pass this check.
                        // Anything shorter shows the length error and never reaches
                        // goToDestination.
                        if (isVideoLengthValid(it).not()) {
                            showError(R.string.common_video_length_error)
                            return
                        }

                        goToDestination(media)
                    }
                }

                // Toggles the tapped path in viewModel.selected and reports the new state, with a
                // hard limit of ten. For example, with 10 selected, an eleventh path only shows
                // the toast and returns false, while tapping one of the ten removes it and leaves
                // 9.
                override fun provideImageSelected(media: Media): Boolean {
                    media.path?.let {
                        if (viewModel.selected.contains(it).not() && viewModel.selected.size >= 10) {
                            Toast.makeText(this@ChooseVideoActivity,
                                getString(R.string.max_images),
                                Toast.LENGTH_SHORT).show()
                            return false
                        } else if (viewModel.selected.contains(it)) {
                            viewModel.selected.remove(it)
                        } else {
                            viewModel.selected.add(it)
                        }
                        // Restyles the Next button after every add or remove so its count matches
                        // the selection.
                        displayNextLayout()

                        // Returns true after an add and false after a remove, so the adapter can
                        // mark the cell.
                        return viewModel.selected.contains(it)
                    }
                    return false
                }

                // Selection is keyed by path, so two media items with the same path share one
                // state.
                override fun isSelected(media: Media) = viewModel.selected.contains(media.path)

                override fun isOptimized(name: String): Boolean {
                    return false
                }

            })

        // Three columns, with 5sdp gaps added on both axes by the two decorations.
        binding.rvImages.layoutManager = GridLayoutManager(this, 3)
        binding.rvImages.addItemDecoration(SpaceItemDecorationVertical(resources.getDimensionPixelSize(
            com.intuit.sdp.R.dimen._5sdp)))
        binding.rvImages.addItemDecoration(SpaceItemDecorationHorizontal(resources.getDimensionPixelSize(
            com.intuit.sdp.R.dimen._5sdp)))

        binding.rvImages.adapter = adapter

        binding.btAlbum.clickWithDebounce {
            // Any sheet already shown under the same tag is dismissed first, so at most one album
            // sheet is open.
            val albumBottomSheet =
                supportFragmentManager.findFragmentByTag(AlbumBottomSheet.TAG) as? BottomSheetDialogFragment
            albumBottomSheet?.dismissAllowingStateLoss()

            // Before the albums load, the button does nothing. Picking an album in the sheet
            // replaces the grid contents through displayVideos.
            viewModel.albums.value?.let {
                val newAlbumBottomSheet =
                    AlbumBottomSheet.newInstance(it,
                        false,
                        { /*do nothing*/ },
                        { album ->
                            displayVideos(album)
                        })

                newAlbumBottomSheet.show(supportFragmentManager, AlbumBottomSheet.TAG)
            }
        }
        // The list only loads from the permission callback, so without a grant the grid stays
        // empty.
        checkPermissions()
        binding.btNext.clickWithDebounce {
        }

        // The collapsible banner is shown only when the "choose_video" ad flag is on.
        if (isAdsEnable("choose_video")){
            AdManager.showCollapsibleBanner(this,binding.adContainer,"native_banner")
        }
    }

    private fun goToDestination(media: Media) {
        DetailsActivity.start(
            this,
            CallScreen(true, media.path),
            true
        )
    }

    /**
     * Grey styling and the plain label are used when nothing is selected. Otherwise the primary
     * colour is used with a count, for example 3 selected gives next_with_count formatted with 3.
     */
    private fun displayNextLayout() {
        val isEmpty = viewModel.selected.isEmpty()
        binding.btNext.backgroundTintList = getColorStateList(if (isEmpty) R.color.colorD1D5DB else R.color.colorPrimary)
        binding.btNext.setTextColor(ContextCompat.getColor(this,
            if (isEmpty) R.color.color9CA3AF
            else R.color.white))
        binding.btNext.text =
            if (isEmpty) getString(R.string.common_txt_next) else getString(R.string.next_with_count,
                viewModel.selected.size)
    }

    private fun checkPermissions() {
        Dexter.withContext(this)
            .withPermissions(Compatibility.externalPermissionsVideo())
            .withListener(object : MultiplePermissionsListener {
                // Loading starts only when every requested permission is granted. A partial grant
                // leaves the screen as it is.
                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                    if (report.areAllPermissionsGranted()) {
                        viewModel.loadResource(this@ChooseVideoActivity)
                    }
                }

                override fun onPermissionRationaleShouldBeShown(
                    permissions: List<PermissionRequest>,
                    token: PermissionToken,
                ) {
                    // The system request continues, and a snackbar also stays up until OK is
                    // pressed, which runs checkPermissions again.
                    token.continuePermissionRequest()
                    showRequestPermissionRationale()
                }
            }).check()
    }

    private fun showRequestPermissionRationale() {
        Snackbar.make(
            binding.root,
            getString(R.string.permission_info),
            Snackbar.LENGTH_INDEFINITE
        )
            .setAction(getString(R.string.common_txt_ok)) {
                checkPermissions()
            }.show()
    }

    /**
     * Called both by the albums observer and by the album sheet. It sets the album title and
     * replaces the adapter's data with that album's media.
     */
    fun displayVideos(album: Album) {
        binding.tvAlbum.text = album.name
        adapter.updateData(album.media)
    }

    private fun isVideoLengthValid(videoPath: String): Boolean {
        // The path is parsed as a URI, and the retriever is released in finally whether reading
        // succeeds or throws. Any RuntimeException from reading yields a null duration.
        val retriever = MediaMetadataRetriever()
        val duration = try {
            retriever.setDataSource(this, Uri.parse(videoPath))

            retriever
                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                ?.toLongOrNull()
        } catch (e: RuntimeException) {
            null
        } finally {
            retriever.release()
        }

        // Duration metadata is in milliseconds and is cut down to whole seconds before the check.
        // For example, 5999 ms becomes 5 and is rejected, while 6000 ms becomes 6 and is accepted.
        // If the duration is missing or unparseable, or the file cannot be read, it counts as 0 and
        // the video is rejected.
        return (duration?.div(1000) ?: 0) > MINIMUM_VIDEO_LENGTH_IN_SECONDS
    }
}
