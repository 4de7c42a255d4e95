/*
 * Shows a two-column grid of call screen media whose first cell is a create tile. Tapping a media
 * cell opens its details. Tapping the create tile opens a bottom sheet that leads to either the
 * image picker or the video picker. The MainViewModel is scoped to the activity and gives the id
 * of the call screen currently in use. onResume compares that id with the adapter's copy and
 * rebinds the grid when the selection has changed elsewhere.
 */
package com.velveza.colorphonecall.presentation.screen.main.create

import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.velveza.colorphonecall.R
import com.velveza.colorphonecall.databinding.FragmentCreateBinding
import com.velveza.colorphonecall.domain.model.CallScreen
import com.velveza.colorphonecall.presentation.base.BaseFragment
import com.velveza.colorphonecall.presentation.components.bottomsheet.ChooseCallScreenTypeBottomSheet
import com.velveza.colorphonecall.presentation.components.decoration.GridSpacingItemDecoration
import com.velveza.colorphonecall.presentation.screen.details.DetailsActivity
import com.velveza.colorphonecall.presentation.screen.main.MainViewModel
import com.velveza.colorphonecall.presentation.screen.main.create.adapter.CreateAdapter
import com.velveza.colorphonecall.presentation.screen.picker.image.ChooseImageActivity
import com.velveza.colorphonecall.presentation.screen.picker.video.ChooseVideoActivity
import com.velveza.colorphonecall.presentation.utils.Common
import com.velveza.colorphonecall.utils.dpToPx
import dagger.hilt.android.AndroidEntryPoint
import kotlin.jvm.JvmStatic

@AndroidEntryPoint
class CreateFragment : Hilt_CreateFragment() {

    private lateinit var adapter: CreateAdapter

    /**
     * activityViewModels returns the same instance that the host activity and sibling fragments
     * use.
     */
    override val viewModel: MainViewModel by activityViewModels()

    override val layoutId: Int = R.layout.fragment_create

    override fun initView() {
        setupRecyclerView()
    }

    override fun setupObserver() {

    }

    private fun setupRecyclerView() {
        // Inserting at index 0 shifts every media entry by one, so media item n sits at adapter
        // position n+1.
        val items = Common.getMediaList(requireContext())
        // Leading placeholder item for the "create" tile
        items.add(0, CallScreen(false, null))
        adapter = CreateAdapter(requireContext(), items)
        // A null id means no call screen is currently set.
        adapter.currentResourceId = viewModel.currentCallScreen?.id
        adapter.onItemClick = {
            DetailsActivity.start(requireContext(), it)
        }

        adapter.onCreateClick = {
            val bottomSheet = ChooseCallScreenTypeBottomSheet.newInstance {
                // The sheet reports true to go to the image picker and false to go to the video
                // picker.
                if (it) {
                    ChooseImageActivity.start(requireActivity())
                } else {
                    ChooseVideoActivity.start(requireActivity(), true)
                }
            }
            bottomSheet.show(requireActivity().supportFragmentManager, bottomSheet.tag);
        }
        val layoutManager = GridLayoutManager(context, 2)
        binding.rvMediaGrid.layoutManager = layoutManager
        binding.rvMediaGrid.adapter = adapter

        // Thiết lập khoảng cách giữa các item trong grid
        val spacingInPixels = requireContext().dpToPx(10)
        // The column count 2 must match the GridLayoutManager span set above, or the spacing will
        // not line up with the columns.
        binding.rvMediaGrid.addItemDecoration(GridSpacingItemDecoration(2, spacingInPixels, true))
    }

    override fun onResume() {
        super.onResume()
        try {
            // If onResume runs before setupRecyclerView assigns the lateinit adapter, this read
            // throws, and the catch logs the error instead of crashing.
            val currentResourceId = adapter.currentResourceId
            val currentCallScreenId = viewModel.currentCallScreen?.id
            // For example, the adapter holds "a" and the user picks "b" in DetailsActivity, then
            // returns. The ids differ, so the grid is rebound. When the ids are equal, nothing is
            // redrawn.
            if (currentResourceId != currentCallScreenId) {
                adapter.currentResourceId = viewModel.currentCallScreen?.id
                // A full rebind is used because both the old and the new highlighted cells may
                // need redrawing.
                adapter.notifyDataSetChanged()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): CreateFragment {
            return CreateFragment()
        }
    }
}
