/*
 * Lets the user browse device images by album in a three-column grid, pick up to ten of them, or
 * open one for preview. Once Dexter reports every storage permission granted, the view model loads
 * the albums, and the observer shows the first one or an empty state. The selection set lives in
 * the view model; the adapter callbacks read and change it, and each change redraws the next
 * button. The album button opens a bottom sheet whose pick callback swaps the grid contents
 * through displayImage.
 */
package com.velveza.colorphonecall.presentation.screen.picker.image

import android.app.Activity
import android.content.Intent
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
class ChooseImageActivity : Hilt_ChooseImageActivity() {
	/**
	 * Scoped to this activity, so the albums and the selection survive configuration changes.
	 */
	override val viewModel: ChooseImageViewModel by viewModels()
	
	override val layoutId: Int = R.layout.activity_choose_image
	
	private lateinit var adapter: ImageAdapter
	
	override fun setupObserver() {
		// Each new album list resets the grid to its first album, even if another album was chosen
		// in the sheet.
		viewModel.albums.observe(this) { albums ->
			if (albums.isNullOrEmpty()) {
				binding.layoutEmpty.visible()
			} else {
				binding.layoutEmpty.gone()
				displayImage(albums.first())
			}
		}
	}
	
	override fun setupViews() {
		binding.layoutNext.gone()
		
		binding.btBack.clickWithDebounce {
			onBackPressed()
		}
		
		adapter = ImageAdapter(ArrayList(), true, object : ImageAdapter.Callback {
			override fun onImageClicked(media: Media) {
				DetailsActivity.start(this@ChooseImageActivity, CallScreen(false, media.path), true)
			}
			
			// Returns the image's selected state after the tap. With 10 paths selected, tapping an
			// unselected image shows a toast and returns false with no change; tapping a selected
			// one removes it and returns false; any other tap adds it and returns true. A null
			// path changes nothing and returns false.
			override fun provideImageSelected(media: Media): Boolean {
				media.path?.let {
					if (!viewModel.selected.contains(it) && viewModel.selected.size >= 10) {
						Toast.makeText(this@ChooseImageActivity, getString(R.string.max_images), Toast.LENGTH_SHORT).show()
						return false
					}
					
					if (viewModel.selected.contains(it)) {
						viewModel.selected.remove(it)
					} else {
						viewModel.selected.add(it)
					}
					displayNextLayout()
					return viewModel.selected.contains(it)
				}
				return false
			}
			
			override fun isSelected(media: Media): Boolean {
				return viewModel.selected.contains(media.path)
			}
			
			override fun isOptimized(name: String): Boolean {
				return false
			}
		})
		
		// Three columns, with the same spacing added vertically and horizontally.
		binding.rvImages.layoutManager = GridLayoutManager(this, 3)
		binding.rvImages.addItemDecoration(SpaceItemDecorationVertical(resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._5sdp)))
		binding.rvImages.addItemDecoration(SpaceItemDecorationHorizontal(resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._5sdp)))
		
		binding.rvImages.adapter = adapter
		
		binding.btAlbum.clickWithDebounce {
			// Dismisses any sheet still showing under the same tag so repeated taps never stack
			// two sheets; the state-loss variant still works after state has been saved.
			val previousDialog = supportFragmentManager.findFragmentByTag(AlbumBottomSheet.TAG)
			(previousDialog as? BottomSheetDialogFragment)?.dismissAllowingStateLoss()
			
			// Does nothing until albums have loaded.
			viewModel.albums.value?.let {
				val bottomSheet = AlbumBottomSheet.newInstance(
					it,
					true,
					{},
					{ album -> displayImage(album) }
				)
				bottomSheet.show(supportFragmentManager, AlbumBottomSheet.TAG)
			}
		}
		
		checkPermissions()
		
		binding.btNext.clickWithDebounce {
		
		}
		
		if (isAdsEnable("choose_image")) {
			AdManager.showCollapsibleBanner(this, binding.adContainer, "native_banner")
		}
	}
	
	/**
	 * Redraws the next button from the selection size. With none selected it is grey with the
	 * plain label; with 3 selected it uses the primary colour and the counted label filled with 3.
	 */
	private fun displayNextLayout() {
		val isEmpty = viewModel.selected.isEmpty()
		
		binding.btNext.backgroundTintList = getColorStateList(if (isEmpty) R.color.colorD1D5DB else R.color.colorPrimary)
		binding.btNext.setTextColor(ContextCompat.getColor(this, if (isEmpty) R.color.color9CA3AF else R.color.white))
		binding.btNext.text = if (isEmpty) getString(R.string.common_txt_next) else getString(R.string.next_with_count, viewModel.selected.size)
	}
	
	private fun checkPermissions() {
		Dexter.withContext(this)
			.withPermissions(Compatibility.externalPermissions())
			.withListener(object : MultiplePermissionsListener {
				
				override fun onPermissionsChecked(report: MultiplePermissionsReport) {
					// Albums load only when every permission is granted, so a partial denial
					// leaves the grid unfilled.
					if (report.areAllPermissionsGranted()) {
						viewModel.loadResource(this@ChooseImageActivity)
					}
				}
				
				override fun onPermissionRationaleShouldBeShown(permissions: MutableList<PermissionRequest>, token: PermissionToken) {
					// Lets the system dialog go ahead, while the snackbar's OK action runs the
					// whole check again.
					token.continuePermissionRequest()
					showRequestPermissionRationale()
				}
			})
			.check()
	}
	
	private fun showRequestPermissionRationale() {
		Snackbar.make(binding.root, getString(R.string.permission_info), Snackbar.LENGTH_INDEFINITE)
			.setAction(getString(R.string.common_txt_ok)) { checkPermissions() }
			.show()
	}
	
	/**
	 * Reads the lateinit adapter, so it must not run before setupViews has assigned it.
	 */
	fun displayImage(album: Album) {
		binding.tvAlbum.text = album.name
		// Update adapter
		adapter.updateData(album.media)
	}
	
	companion object {
		/**
		 * Starts the picker with no extras, because it needs no input.
		 */
		fun start(fromActivity: Activity) {
			val intent = Intent(fromActivity, ChooseImageActivity::class.java)
			fromActivity.startActivity(intent)
		}
	}
}
