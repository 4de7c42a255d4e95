/*
 * Runs the splash screen: it draws the layout under transparent system bars, sets up the alarm and
 * worker, logs the messaging token, then shows the consent form before moving on. The consent
 * callback yields a Boolean that is handed to goNext. When splash ads are disabled, the native
 * view is hidden and navigation happens at once. Otherwise a small native ad is shown for three
 * seconds first. goNext asks the view model about first launch and opens either the language intro
 * or the permission screen, each time replacing the task.
 */
package com.velveza.colorphonecall.presentation.screen.splash

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.zennorel.ads.NativeType
import com.zennorel.ads.consent.GoogleMobileAdsConsentManager
import com.zennorel.ads.util.isAdsEnable
import com.google.firebase.messaging.FirebaseMessaging
import com.velveza.colorphonecall.ColorPhoneCallApplication
import com.velveza.colorphonecall.R
import com.velveza.colorphonecall.ads.AdManager
import com.velveza.colorphonecall.databinding.ActivitySplashBinding
import com.velveza.colorphonecall.presentation.base.BaseActivity
import com.velveza.colorphonecall.presentation.screen.language.intro.LanguageIntroActivity
import com.velveza.colorphonecall.presentation.screen.permission.RequestPermissionActivity
import com.velveza.colorphonecall.presentation.utils.gone
import com.velveza.colorphonecall.utils.openActivityAndClearStack
import com.velveza.colorphonecall.service.AlarmService
import com.velveza.colorphonecall.utils.launchMain
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay

@AndroidEntryPoint
class SplashActivity : Hilt_SplashActivity() {

    private var googleMobileAdsConsentManager: GoogleMobileAdsConsentManager? = null
    override val layoutId: Int = R.layout.activity_splash
    override val viewModel: SplashViewModel by viewModels()

    /**
     * ORs the bits into the window flags when on is true and masks them out otherwise. Writing the
     * attributes back is what applies the change.
     */
    private fun setWindowFlag(bits: Int, on: Boolean) {
        val win = window
        val winParams = win.attributes
        if (on) {
            winParams.flags = winParams.flags or bits
        } else {
            winParams.flags = winParams.flags and bits.inv()
        }
        win.attributes = winParams
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stable fullscreen layout lets content draw behind the status bar. The translucent flags
        // are cleared so that the transparent statusBarColor set below takes effect.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false)
        setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, false)
        window.statusBarColor = Color.TRANSPARENT
    }

    override fun setupViews() {
        val alarmService = AlarmService(this)
        alarmService.configureAlarmAndWorker()

        // Only a successful token is logged. A failure is silently ignored.
        FirebaseMessaging.getInstance().token.addOnCompleteListener {
            if (it.isSuccessful) {
                val token = it.result
                Log.i("FCMService", "FCM Token: $token")
            }
        }

        ColorPhoneCallApplication.getInstance().awesomeAdsLoader.showConsentForm(this, {
            // Runs in lifecycleScope, so the three-second delay and the navigation after it are
            // cancelled if the activity is destroyed.
            lifecycleScope.launchMain {
                if (!isAdsEnable("splash")) {
                    binding.nativeView.gone()
                    goNext(it)
                    return@launchMain
                }
                AdManager.showNative(
                    this@SplashActivity,
                    binding.nativeView,
                    "native_language",
                    NativeType.SMALL.value
                )
                // Keeps the native ad on screen for 3000 ms before navigation starts.
                delay(3000)
                goNext(it)
            }
        }) {

        }

    }

    override fun setupObserver() {

    }

    /**
     * canRequestAds comes from the consent callback and is passed on unchanged to the ad fetch
     * calls.
     */
    fun goNext(canRequestAds: Boolean) {
        if (viewModel.isFirstTime()) {
            AdManager.fetchAds(this, canRequestAds) {
                val intent = Intent(this, LanguageIntroActivity::class.java).apply {
                    // NEW_TASK with CLEAR_TASK wipes the existing task, so Back cannot return to
                    // the splash screen.
                    this.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
                startActivity(intent)
                finish()
            }
        } else {
            AdManager.fetchAndShowAds(this, canRequestAds) {
                openHome()
            }
        }

    }

    @SuppressLint("MissingPermission")
    private fun openHome() {
        openActivityAndClearStack(RequestPermissionActivity::class.java)
    }
}
