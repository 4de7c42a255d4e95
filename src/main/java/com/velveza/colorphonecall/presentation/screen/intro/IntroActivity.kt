/*
 * Runs a three-page onboarding pager of IntroFragment pages and then hands the user off to the
 * permission screen. setupViews builds the pager, wires the two buttons, blocks back and starts
 * loading the interstitial that the final button later shows through AdManager. The ad callback
 * records that the first launch is done and opens RequestPermissionActivity with the back stack
 * cleared. Page index 2 is hard-coded as the last page in both the label listener and the click
 * handler, so changing the page count means changing both.
 */
package com.velveza.colorphonecall.presentation.screen.intro

import android.app.Activity
import android.content.Intent
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import com.zennorel.ads.MiniAdvertisement
import com.velveza.colorphonecall.R
import com.velveza.colorphonecall.ads.AdManager
import com.velveza.colorphonecall.databinding.ActivityIntroBinding
import com.velveza.colorphonecall.presentation.base.BaseActivity
import com.velveza.colorphonecall.presentation.components.viewpager.ViewPagerAdapter
import com.velveza.colorphonecall.presentation.screen.permission.RequestPermissionActivity
import com.velveza.colorphonecall.presentation.utils.clickWithDebounce
import com.velveza.colorphonecall.presentation.utils.onPageChanged
import com.velveza.colorphonecall.utils.openActivityAndClearStack
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class IntroActivity : Hilt_IntroActivity() {
    override val layoutId: Int = R.layout.activity_intro
    override val viewModel: IntroViewModel by viewModels()
    override val showNavigation: Boolean = true
    private lateinit var adapter: ViewPagerAdapter

    companion object {
        fun start(fromActivity: Activity) {
            fromActivity.startActivity(Intent(fromActivity, IntroActivity::class.java))
        }
    }

    override fun setupObserver() {

    }

    override fun setupViews() {
        setupViewpager()
        binding.btSkip.clickWithDebounce {
            // Skip reuses the Next/Start handler, so it moves forward one page rather than jumping
            // to the end; on the last page it starts the same finish flow.
            binding.btNextOrStart.performClick()
        }
        binding.btNextOrStart.clickWithDebounce {
            // Index 2 is the third and last fragment added in setupViewpager.
            if (binding.vpIntro.getCurrentItem() == 2) {
                AdManager.showFull(this, "full_inter") {
                    // These steps sit inside the showFull callback, so the flag is stored and
                    // navigation happens only once AdManager invokes it.
                    viewModel.setFirstTime(false)
                    openActivityAndClearStack(RequestPermissionActivity::class.java)
                }
            } else {
                binding.vpIntro.setCurrentItem(binding.vpIntro.getCurrentItem() + 1)
            }
        }

        // Registered as enabled with an empty handler, so back presses are consumed and the
        // buttons are the only way forward.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // do nothing
            }
        })
        // Starts loading under "full_inter", the same key that showFull is given on the last page.
        preLoadAds()
    }

    private fun setupViewpager() {
        adapter = ViewPagerAdapter(supportFragmentManager)
        adapter.addFragment(IntroFragment.newInstance(0))
        adapter.addFragment(IntroFragment.newInstance(1))
        adapter.addFragment(IntroFragment.newInstance(2))

        // Only page 2 gets the "get started" label; returning to page 0 or 1 sets the label back
        // to "next".
        binding.vpIntro.onPageChanged {
            binding.btNextOrStart.text = getString(
                if (it == 2) {
                    R.string.common_get_started
                } else {
                    R.string.common_txt_next
                }
            )
        }
        // With three pages and a limit of 3, every intro page stays alive while the user swipes.
        binding.vpIntro.offscreenPageLimit = 3
        binding.vpIntro.adapter = adapter
        binding.indicator.setViewPager(binding.vpIntro)
    }

    private fun preLoadAds() {
        MiniAdvertisement.getInstance(this)
            .loadInterstitial(
                this,
                "full_inter"
            )
    }
}
