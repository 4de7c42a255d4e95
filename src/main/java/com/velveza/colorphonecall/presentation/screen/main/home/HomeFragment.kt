/*
 * Fills a two-column grid with the media list from Common and opens DetailsActivity for the tapped
 * item. The MainViewModel is scoped to the activity, so its currentCallScreen is shared with other
 * screens. The adapter copies that id at setup, and onResume re-syncs it, redrawing all cells if
 * the applied screen changed while this fragment was away.
 */
package com.velveza.colorphonecall.presentation.screen.main.home

import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.velveza.colorphonecall.R
import com.velveza.colorphonecall.databinding.FragmentHomeBinding
import com.velveza.colorphonecall.presentation.components.decoration.GridSpacingItemDecoration
import com.velveza.colorphonecall.presentation.screen.details.DetailsActivity
import com.velveza.colorphonecall.presentation.screen.main.MainViewModel
import com.velveza.colorphonecall.presentation.screen.main.home.adapter.MediaAdapter
import com.velveza.colorphonecall.presentation.utils.Common
import com.velveza.colorphonecall.utils.dpToPx
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class HomeFragment : Hilt_HomeFragment() {

    override val viewModel: MainViewModel by activityViewModels()
    private lateinit var adapter: MediaAdapter
    companion object {
        @JvmStatic
        fun newInstance() = HomeFragment()
    }

    override val layoutId: Int = R.layout.fragment_home

    override fun initView() {
        setupRecyclerView()
    }


    override fun setupObserver() {
    }


    private fun setupRecyclerView() {
        val data = Common.getMediaList(requireContext())
        adapter = MediaAdapter(requireContext(), data)
        // Only a snapshot; later changes reach the adapter through onResume.
        adapter.currentResourceId = viewModel.currentCallScreen?.id

        adapter.onItemClick = { callScreen ->
            DetailsActivity.start(requireContext(), callScreen)
        }
        val layoutManager = GridLayoutManager(context, 2)
        binding.rvMediaGrid.layoutManager = layoutManager
        binding.rvMediaGrid.adapter = adapter
        // Span count 2 matches the GridLayoutManager, and the spacing is 10 dp converted to
        // pixels.
        binding.rvMediaGrid.addItemDecoration(
            GridSpacingItemDecoration(2, requireContext().dpToPx(10), true)
        )
    }


    override fun onResume() {
        super.onResume()
        // adapter is lateinit, so reading it before setupRecyclerView has run throws; the catch
        // logs that and leaves the grid as it is.
        try {
            if(adapter.currentResourceId != viewModel.currentCallScreen?.id){
                adapter.currentResourceId = viewModel.currentCallScreen?.id
                // The whole list is rebound because both the previously applied cell and the newly
                // applied one must update their label.
                adapter.notifyDataSetChanged()
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

    }
}
