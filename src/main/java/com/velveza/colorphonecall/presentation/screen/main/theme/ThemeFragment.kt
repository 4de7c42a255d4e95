/*
 * Shows the user's saved call screens in a two-column grid, marks the one currently applied, and
 * opens the details screen when an item is tapped. The list comes from a flow on the activity-wide
 * MainViewModel. When that list is empty, the grid is replaced by an empty view that switches the
 * host to the create page.
 */
package com.velveza.colorphonecall.presentation.screen.main.theme

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import com.velveza.colorphonecall.R
import com.velveza.colorphonecall.databinding.FragmentThemeBinding
import com.velveza.colorphonecall.presentation.components.decoration.GridSpacingItemDecoration
import com.velveza.colorphonecall.presentation.screen.details.DetailsActivity
import com.velveza.colorphonecall.presentation.screen.main.MainActivity
import com.velveza.colorphonecall.presentation.screen.main.MainViewModel
import com.velveza.colorphonecall.presentation.screen.main.home.adapter.MediaAdapter
import com.velveza.colorphonecall.presentation.utils.clickWithDebounce
import com.velveza.colorphonecall.presentation.utils.gone
import com.velveza.colorphonecall.presentation.utils.visible
import com.velveza.colorphonecall.utils.dpToPx
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ThemeFragment : Hilt_ThemeFragment() {
    /**
     * Scoped to the host activity, so currentCallScreen and the page state are shared with the
     * activity's other screens.
     */
    private val mainViewModel:MainViewModel by activityViewModels()

    /**
     * Assigned in setupRecyclerView. Reading it before then throws, and the catch in onResume
     * absorbs that.
     */
    lateinit var adapter: MediaAdapter

    override val viewModel: MainViewModel get() = mainViewModel

    override val layoutId: Int = R.layout.fragment_theme

    override fun initView() {
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        adapter =
            MediaAdapter(requireContext(), listOf())
        // Seeds the highlighted item so the applied screen is marked on the first bind.
        adapter.currentResourcePath = mainViewModel.currentCallScreen?.resourcePath

        adapter.onItemClick = { data ->
            DetailsActivity.start(requireContext(), data)
        }
        binding.rvMediaGrid.apply {
            layoutManager = GridLayoutManager(this@ThemeFragment.context, GRID_SPAN_COUNT)
            adapter = this@ThemeFragment.adapter
            // Converts 10 dp to pixels; includeEdge adds that spacing on the outer edges as well
            // as between cells.
            addItemDecoration(
                GridSpacingItemDecoration(
                    spanCount = GRID_SPAN_COUNT,
                    spacing = requireContext().dpToPx(10),
                    includeEdge = true
                )
            )
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            // Cập nhật lại trạng thái selection khi quay về Fragment
            if (adapter.currentResourcePath != mainViewModel.currentCallScreen?.resourcePath) {
                adapter.currentResourcePath = mainViewModel.currentCallScreen?.resourcePath
                adapter.notifyDataSetChanged()
            }
            else {
                // The paths are equal here. With id 0 nothing changes; otherwise selection
                // switches to the id. For example, paths both null and id 5 give
                // currentResourcePath null and currentResourceId 5.
                if (mainViewModel.currentCallScreen?.id == 0) {
                    //do nothing
                }
                else {
                    adapter.currentResourcePath = null
                    adapter.currentResourceId = mainViewModel.currentCallScreen?.id
                    adapter.notifyDataSetChanged()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setupObserver() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and restarts each time it is
            // started again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                mainViewModel.allRoomCallScreen.collect {
                    if (it.isEmpty()) {
                        binding.rvMediaGrid.gone()
                        binding.layoutEmpty.visible()

                        binding.layoutEmpty.clickWithDebounce {
                            mainViewModel.setCurrentPage(MainActivity.CREATE_POSITION)
                        }
                    }
                    else {
                        binding.rvMediaGrid.visible()
                        binding.layoutEmpty.gone()
                        // Reversed, so the last element of the emitted list is shown first.
                        adapter.updateCallScreens(it.reversed())
                        // A missing stored size counts as 0. Stored 3 and emitted 4 scroll to the
                        // top and store 4; a shrinking list leaves the stored size unchanged.
                        if ((mainViewModel.currentMyThemeSize.value ?: 0) < it.size) {
                            binding.rvMediaGrid.scrollToPosition(0)
                            mainViewModel.setCurrentMyThemeSize(it.size)
                        }
                    }
                }
            }
        }
    }

    companion object {
        private const val GRID_SPAN_COUNT = 2

        @JvmStatic
        fun newInstance(): ThemeFragment {
            return ThemeFragment()
        }
    }
}
