/*
 * Hosts the app's main screen, where a four-tab ViewPager2 is switched only by the bottom buttons
 * or by an incoming intent, never by swiping. Setup first sends the user to SplashActivity if
 * AdManager is not ready. Otherwise it registers ads, the update check and exit confirmation, then
 * builds the pager. Every tab change goes through MainViewModel.setCurrentPage. The currentPage
 * observer is the one place that moves the pager and repaints the button icons and text colors, so
 * both always follow the same value.
 */
package com.velveza.colorphonecall.presentation.screen.main

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.viewpager2.widget.ViewPager2
import com.zennorel.ads.update.UpdateAppUtils
import com.zennorel.ads.util.isAdsEnable
import com.velveza.colorphonecall.R
import com.velveza.colorphonecall.ads.AdManager
import com.velveza.colorphonecall.databinding.ActivityHomeBinding
import com.velveza.colorphonecall.presentation.components.dialog.ConfirmExitDialog
import com.velveza.colorphonecall.presentation.components.viewpager.SwipeViewPagerAdapter
import com.velveza.colorphonecall.presentation.screen.main.create.CreateFragment
import com.velveza.colorphonecall.presentation.screen.main.home.HomeFragment
import com.velveza.colorphonecall.presentation.screen.main.setting.SettingFragment
import com.velveza.colorphonecall.presentation.screen.main.theme.ThemeFragment
import com.velveza.colorphonecall.presentation.screen.splash.SplashActivity
import com.velveza.colorphonecall.presentation.utils.clickWithDebounce
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    override val layoutId: Int = R.layout.activity_home
    override val viewModel by viewModels<MainViewModel>()

    private lateinit var adapter: SwipeViewPagerAdapter

    override fun setupViews() {
        // The return stops the rest of setup, so no pager or listeners are built. The flags clear
        // the whole task, so back cannot return to this screen.
        if (!AdManager.isInitialized()) {
            startActivity(Intent(this, SplashActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            })
            return
        }
        AdManager.checkToRegisterOpenAdsOnMain(this@MainActivity)
        UpdateAppUtils.checkUpdateApp(this)
        // Back never closes the screen directly. finish runs only from the dialog's confirm
        // callback.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                ConfirmExitDialog(this@MainActivity) {
                    finish()
                }.show()
            }
        })

        setupViewpager()

        // Buttons only update the view model. The observer then moves the pager, so a tap and an
        // intent take the same path.
        binding.btHome.clickWithDebounce {
            viewModel.setCurrentPage(HOME_POSITION)
        }
        binding.btCreate.clickWithDebounce {
            viewModel.setCurrentPage(CREATE_POSITION)
        }
        binding.btMyTheme.clickWithDebounce {
            viewModel.setCurrentPage(THEME_POSITION)
        }
        binding.btSetting.clickWithDebounce {
            viewModel.setCurrentPage(SETTING_POSITION)
        }
        // The permission request runs about 500 ms after setup rather than during it.
        Handler(Looper.getMainLooper()).postDelayed({
            requestNotificationPermission()
        }, 500)
        // The collapsible banner appears only when ads are enabled for the "home" key.
        if (isAdsEnable("home")) {
            AdManager.showCollapsibleBanner(this, binding.adContainer, "native_banner")
        }
    }

    private fun setupViewpager() {
        // The order of addFragment calls fixes each tab's index and must match the position
        // constants in the companion object. For example, ThemeFragment is third, so it is index
        // 2, which is THEME_POSITION.
        adapter = SwipeViewPagerAdapter(this@MainActivity).apply {
            addFragment(HomeFragment.newInstance())
            addFragment(CreateFragment.newInstance())
            addFragment(ThemeFragment.newInstance())
            addFragment(SettingFragment.newInstance())
        }
        binding.viewPager.run {
            // Page changes are written back to the view model so it stays in sync. When the
            // observer sets the item the pager already shows, ViewPager2 treats it as a no-op.
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    viewModel.setCurrentPage(position)
                }
            })
            // Swiping is turned off, so only setCurrentPage can change the tab.
            isUserInputEnabled = false
            adapter = this@MainActivity.adapter
        }
    }

    override fun setupObserver() {
        // For value 2, the pager shows ThemeFragment, btMyTheme gets the active icon, and the
        // other three buttons get inactive icons.
        viewModel.currentPage.observe(this) {
            binding.viewPager.currentItem = it
            // 1. Xử lý Icon
            binding.btHome.setImageResource(
                if (it == HOME_POSITION) R.drawable.ic_home_active
                else R.drawable.ic_home_inactive
            )

            binding.btCreate.setImageResource(
                if (it == CREATE_POSITION) R.drawable.ic_create_active
                else R.drawable.ic_create_inactive
            )

            binding.btMyTheme.setImageResource(
                if (it == THEME_POSITION) R.drawable.ic_theme_active
                else R.drawable.ic_theme_inactive
            )

            binding.btSetting.setImageResource(
                if (it == SETTING_POSITION) R.drawable.ic_setting_active
                else R.drawable.ic_setting_inactive
            )

            // 2. Xử lý màu chữ
            binding.btHome.setTextColor(
                if (it == HOME_POSITION) R.color.colorPrimary
                else R.color.color6B7280
            )

            binding.btCreate.setTextColor(
                if (it == CREATE_POSITION) R.color.colorPrimary
                else R.color.color6B7280
            )

            binding.btMyTheme.setTextColor(
                if (it == THEME_POSITION) R.color.colorPrimary
                else R.color.color6B7280
            )

            binding.btSetting.setTextColor(
                if (it == SETTING_POSITION) R.color.colorPrimary
                else R.color.color6B7280
            )
        }
    }

    /**
     * Nothing is requested if notifications are already enabled. Below API 33 there is no runtime
     * POST_NOTIFICATIONS permission, so the call is skipped there too. 101 is the request code
     * passed along with the request.
     */
    private fun requestNotificationPermission() {
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    101
                )
            }
        }
    }

    /**
     * If an intent reaches the already-running activity with NAVIGATE_TO_MY_THEME true, it
     * switches to the theme tab. A missing extra defaults to false and leaves the current page.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.getBooleanExtra("NAVIGATE_TO_MY_THEME", false)) {
            viewModel.setCurrentPage(THEME_POSITION)
        }
    }

    companion object {
        private const val HOME_POSITION = 0
        /**
         * Only CREATE_POSITION is public, so code outside this class can refer to it.
         */
        const val CREATE_POSITION = 1
        private const val THEME_POSITION = 2
        private const val SETTING_POSITION = 3
    }
}
