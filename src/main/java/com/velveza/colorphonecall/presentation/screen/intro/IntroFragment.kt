/*
 * Shows one onboarding page whose image, title and subtitle are chosen by a page index.
 * newInstance stores the index in the arguments bundle, getFragmentArguments reads it back into
 * index, and initView then picks the matching resources. IntroActivity creates pages 0, 1 and 2.
 */
package com.velveza.colorphonecall.presentation.screen.intro

import android.os.Bundle
import androidx.fragment.app.viewModels
import com.velveza.colorphonecall.R
import com.velveza.colorphonecall.databinding.FragmentIntroBinding
import com.velveza.colorphonecall.presentation.base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlin.jvm.JvmStatic

@AndroidEntryPoint
class IntroFragment : Hilt_IntroFragment() {

    override val viewModel: IntroViewModel by viewModels()
    override val layoutId: Int = R.layout.fragment_intro

    private var index: Int = 0

    companion object {

        private const val ARG_INDEX = "arg_index"

        @JvmStatic
        fun newInstance(index: Int): IntroFragment {
            val fragment = IntroFragment()
            val bundle = Bundle()
            bundle.putInt(ARG_INDEX, index)
            // The index travels in arguments rather than a constructor, so the system can restore
            // it when it re-creates the fragment.
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getFragmentArguments() {
        super.getFragmentArguments()
        // With no arguments the index falls back to 0, so the first page's content is shown.
        index = arguments?.getInt(ARG_INDEX) ?: 0
    }

    override fun setupObserver() {

    }

    /**
     * Each when maps 0 and 1 to their own resources and any other value to the third set, so an
     * index of 5 shows page 3's content.
     */
    override fun initView() {
        binding.ivIntro.setImageResource(
            when (index) {
                0 -> R.drawable.onboard_1
                1 -> R.drawable.onboard_2
                else -> R.drawable.onboard_3
            }
        )

        binding.tvTitle.text = getString(
            when (index) {
                0 -> R.string.intro_title_1
                1 -> R.string.intro_title_2
                else -> R.string.intro_title_3
            }
        )

        binding.tvSubtitle.text = getString(
            when (index) {
                0 -> R.string.intro_subtitle_1
                1 -> R.string.intro_subtitle_2
                else -> R.string.intro_subtitle_3
            }
        )
    }

}
