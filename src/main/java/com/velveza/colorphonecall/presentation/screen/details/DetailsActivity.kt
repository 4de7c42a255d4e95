/*
 * Shows one call screen that arrives as Gson JSON in the launch intent, previews it as a muted
 * looping video or an image, and lets the user apply it as the current call screen. setupViews
 * decodes the extra and picks a set-up path by whether a resource path is present. Both paths end
 * in handleIfCurrentCallScreen, which sets Apply's visibility and routes its click through a
 * full-screen ad to the view model. A successful apply sets shouldBackToMain, so both back routes
 * then reopen MainActivity. onPause and onResume share shouldResumeOnResume to pause and restart
 * playback.
 */
package com.velveza.colorphonecall.presentation.screen.details

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.zennorel.ads.NativeType
import com.zennorel.ads.util.isAdsEnable
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.velveza.colorphonecall.ColorPhoneCallApplication
import com.velveza.colorphonecall.R
import com.velveza.colorphonecall.ads.AdManager
import com.velveza.colorphonecall.databinding.ActivityDetailsBinding
import com.velveza.colorphonecall.domain.model.CallScreen
import com.velveza.colorphonecall.presentation.components.bottomsheet.RateAndFeedbackBottomSheet
import com.velveza.colorphonecall.presentation.screen.main.MainActivity
import com.velveza.colorphonecall.presentation.utils.Common
import com.velveza.colorphonecall.presentation.utils.clickWithDebounce
import com.velveza.colorphonecall.presentation.utils.gone
import com.velveza.colorphonecall.presentation.utils.invisible
import com.velveza.colorphonecall.presentation.utils.urlMedia
import com.velveza.colorphonecall.presentation.utils.visible
import com.velveza.colorphonecall.utils.checkFile
import com.velveza.colorphonecall.utils.launchMain
import com.velveza.colorphonecall.utils.redirectToPlayStore
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import kotlinx.coroutines.delay

@AndroidEntryPoint
class DetailsActivity : Hilt_DetailsActivity() {
    override val layoutId: Int
        get() = R.layout.activity_details
    override val viewModel: DetailsViewModel by viewModels()

    /**
     * Read once from the view model in setupViews, before either set-up method compares the
     * selection against it to decide whether Apply is shown.
     */
    private var currentCallScreen: CallScreen? = null
    /**
     * Decoded from KEY_MEDIA_RESOURCE. The apply handlers force-unwrap it, which holds because
     * setupViews returns before wiring them when it is null.
     */
    private var selectedCallScreen: CallScreen? = null
    /**
     * Becomes true only after a successful apply, and makes both back routes start MainActivity
     * after finishing.
     */
    private var shouldBackToMain: Boolean = false
    /**
     * When true, applying a custom path also inserts the screen, and going back to main adds
     * NAVIGATE_TO_MY_THEME.
     */
    private var isCreate: Boolean = false
    /**
     * True only when onPause actually paused a playing video, so onResume restarts just that case.
     */
    private var shouldResumeOnResume: Boolean = false


    /**
     * Changes window flags by read-modify-write: OR sets the bits and AND with the inverse clears
     * them, leaving other flags untouched. For example, flags 0b0110 with bits 0b0100 turned off
     * gives 0b0010. The attributes must be assigned back for the window to use them.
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

        // Set before super.onCreate so the content lays out under the status bar. The
        // translucent-status flag is cleared because statusBarColor only takes effect without it.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false)
        window.statusBarColor = Color.TRANSPARENT
        super.onCreate(savedInstanceState)
    }

    override val showNavigation: Boolean = true

    companion object {
        private const val KEY_MEDIA_RESOURCE = "KEY_MEDIA_RESOURCE"
        private const val KEY_CREATE = "KEY_CREATE"

        /**
         * The call screen travels as a JSON string, so setupViews must decode it with the same
         * CallScreen class.
         */
        fun start(context: Context, callScreen: CallScreen, isCreate: Boolean = false) {
            val intent = Intent(context, DetailsActivity::class.java)
            intent.putExtra(KEY_MEDIA_RESOURCE, Gson().toJson(callScreen))
            intent.putExtra(KEY_CREATE, isCreate)
            context.startActivity(intent)
        }
    }

    override fun setupViews() {
        val gson = Gson()
        // Gson returns null for a null string, so a missing extra falls through to the error
        // branch at the end.
        selectedCallScreen =
            gson.fromJson(intent.extras?.getString(KEY_MEDIA_RESOURCE), CallScreen::class.java)

        isCreate = intent.getBooleanExtra(KEY_CREATE, false)
        if (selectedCallScreen != null) {
            // An id of 0 with no path leaves nothing to show: an error appears, the activity
            // finishes 3000 ms later, and the return skips wiring the back handlers and the ad.
            if (selectedCallScreen?.id == 0 && selectedCallScreen?.resourcePath.isNullOrEmpty()) {
                showError(R.string.something_went_wrong)
                Handler(Looper.getMainLooper()).postDelayed({ finish() }, 3000)
                return
            }
            currentCallScreen = viewModel.currentCallScreen

            // A null or empty path means a catalogue item located by its suffix. Otherwise the
            // path points to a local file, and the !! unwraps hold because both values were just
            // checked.
            if (selectedCallScreen?.resourcePath.isNullOrEmpty()) {
                setUpUIUsingResourceId(selectedCallScreen!!)
            } else {
                setUpUIUsingResourcePath(
                    selectedCallScreen!!.isVideo, selectedCallScreen!!.resourcePath!!
                )
            }


            // The back gesture and imgBack below run identical logic, so change both together.
            // Each finishes first and then starts MainActivity only after an apply.
            onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    finish()
                    if (shouldBackToMain) {
                        val intent = Intent(this@DetailsActivity, MainActivity::class.java)
                        if (isCreate) {
                            intent.putExtra("NAVIGATE_TO_MY_THEME", true)
                        }
                        startActivity(intent)
                    }
                }
            })

            binding.imgBack.clickWithDebounce {
                finish()
                if (shouldBackToMain) {
                    val intent = Intent(this@DetailsActivity, MainActivity::class.java)
                    if (isCreate) {
                        intent.putExtra("NAVIGATE_TO_MY_THEME", true)
                    }
                    startActivity(intent)
                }
            }


            // The native ad loads only when the "detail" placement is enabled. Otherwise the
            // container is set to gone so it takes no space.
            if (isAdsEnable("detail")) {
                AdManager.showNative(
                    this,
                    binding.nativeView,
                    "native_language",
                    NativeType.SMALL.value
                )
            } else {
                binding.nativeView.gone()
            }
        } else {
            showError(R.string.something_went_wrong)
            Handler(Looper.getMainLooper()).postDelayed({ finish() }, 3000)
            return
        }

    }

    /**
     * For videos, checkFile on the suffix decides whether the file already exists under the
     * external files dir at media/suffix. If it does, the video plays muted and looping with Apply
     * shown. If not, the preview image loads from urlMedia and a Download button appears.
     */
    private fun setUpUIUsingResourceId(selectedCallScreen: CallScreen) {
        if (selectedCallScreen.isVideo) {
            if (checkFile(selectedCallScreen.suffix.orEmpty())) {
                binding.imgCallImageView.gone()
                binding.callVideoView.visible()
                val media =
                    File(
                        getExternalFilesDir(null),
                        "media/${selectedCallScreen.suffix}"
                    )
                binding.callVideoView.apply {
                    // Looping and zero volume on both channels are set once the player is
                    // prepared.
                    setOnPreparedListener { mp ->
                        mp?.isLooping = true
                        mp.setVolume(0f, 0f)

                    }
                    setVideoPath(media.path)
                    start()

                }
                binding.btnApply.visible()
                binding.btnDownload.gone()
            } else {
                binding.imgCallImageView.visible()
                binding.callVideoView.gone()
                Glide.with(this)
                    .load(selectedCallScreen.urlMedia)
                    .placeholder(R.drawable.img_place_holder)
                    .into(binding.imgCallImageView)
                binding.btnApply.invisible()
                binding.btnDownload.visible()
                // Network is checked before downloading. On success the method calls itself, now
                // finds the file, plays it and reaches handleIfCurrentCallScreen. On failure the
                // network is checked again to choose between a generic error and a network error.
                binding.btnDownload.clickWithDebounce {
                    if (isNetworkAvailable()) {
                        viewModel.downloadMedia(
                            this,
                            selectedCallScreen.suffix
                        ) { isSuccess: Boolean ->
                            if (isSuccess) {
                                setUpUIUsingResourceId(selectedCallScreen)
                            } else {
                                if (isNetworkAvailable()) {
                                    showError(R.string.something_went_wrong)
                                } else showError(R.string.network_error)
                            }
                        }
                    } else {
                        showError(R.string.network_error)
                    }
                }
                // Apply stays hidden until the download succeeds and this method runs again.
                return
            }


        } else {
            // Images need no download, so the flow goes straight to the current-screen check.
            binding.imgCallImageView.visible()
            binding.callVideoView.gone()
            Glide.with(this)
                .load(selectedCallScreen.urlMedia)
                .placeholder(R.drawable.img_place_holder)
                .into(binding.imgCallImageView)

        }

        // Compares by id; a null current screen counts as not current, so Apply is shown.
        val isCurrent = currentCallScreen != null && selectedCallScreen.id == currentCallScreen!!.id

        handleIfCurrentCallScreen(isCurrent, false, selectedCallScreen)
    }

    private fun setUpUIUsingResourcePath(isVideo: Boolean, resourcePath: String) {
        if (isVideo) {
            binding.imgCallImageView.gone()
            binding.callVideoView.visible()
            // An invalid file leaves the video view empty, but the code below still shows and
            // wires Apply.
            if (Common.isFileValid(resourcePath)) {
                binding.callVideoView.apply {
                    setOnPreparedListener { mp ->
                        mp?.isLooping = true
                        mp.setVolume(0f, 0f)
                    }

                    setVideoPath(resourcePath)
                    start()
                }
            }
        } else {
            binding.imgCallImageView.visible()
            binding.callVideoView.gone()
            if (Common.isFileValid(resourcePath))
                Glide.with(this).load(resourcePath).into(binding.imgCallImageView)

        }

        // Compares by path string. With no current screen the left side is null, so it never
        // equals the non-null path.
        val isCurrent = currentCallScreen?.resourcePath == resourcePath
        handleIfCurrentCallScreen(isCurrent, true, resourcePath = resourcePath)
    }

    /**
     * isCurrent hides Apply, and isUseCustom picks the branch, where only the custom branch also
     * inserts when isCreate. Both branches run after the full-screen ad callback and apply
     * selectedCallScreen, not the callScreen argument. The null checks on resourcePath or
     * callScreen only decide whether anything happens.
     */
    private fun handleIfCurrentCallScreen(
        isCurrent: Boolean,
        isUseCustom: Boolean,
        callScreen: CallScreen? = null,
        resourcePath: String? = null
    ) {

        if (isCurrent) {
            binding.btnApply.gone()
        } else {
            binding.btnApply.visible()
        }

        if (isUseCustom) {
            binding.btnApply.clickWithDebounce {
                AdManager.showFull(this, "full_inter") {
                    if (resourcePath != null) {
                        viewModel.setCurrentCallScreen(selectedCallScreen!!)

                        if (isCreate) {
                            viewModel.insertCallScreen(selectedCallScreen!!)
                        }

                        binding.btnApply.gone()
                        showSuccess(R.string.common_set_call_screen_successful)
                        shouldBackToMain = true
                        showRate()
                    }
                }
            }
        } else {
            binding.btnApply.clickWithDebounce {
                AdManager.showFull(this, "full_inter") {
                    if (callScreen != null) {
                        viewModel.setCurrentCallScreen(selectedCallScreen!!)

                        binding.btnApply.gone()
                        showSuccess(R.string.common_set_call_screen_successful)
                        shouldBackToMain = true
                        showRate()
                    }
                }
            }
        }
    }

    override fun setupObserver() {


    }


    /**
     * Restarts playback only if onPause paused it, then clears the flag so a later resume does not
     * restart a video the user never saw playing.
     */
    override fun onResume() {
        super.onResume()
        if (shouldResumeOnResume) {
            binding.callVideoView.start()
            shouldResumeOnResume = false
        }
    }

    /**
     * Videos that were not playing are left alone, so shouldResumeOnResume stays false for them.
     */
    override fun onPause() {
        super.onPause()
        if (binding.callVideoView.isPlaying) {
            binding.callVideoView.pause()
            shouldResumeOnResume = true
        }
    }

    /**
     * Gated by the application-wide showRateIfNeeded flag, which is cleared once the sheet is
     * shown, so later applies skip it while it stays false. After 500 ms the lifecycle is checked
     * again, any sheet with the same tag is dismissed to avoid stacking, and a new one is shown.
     */
    private fun showRate() {
        if (!ColorPhoneCallApplication.getInstance().showRateIfNeeded) return

        if (isFinishing || isDestroyed) return
        lifecycleScope.launchMain {
            delay(500)
            if (isFinishing || isDestroyed) return@launchMain
            (supportFragmentManager.findFragmentByTag("rate_and_feedback") as? BottomSheetDialogFragment)?.dismissAllowingStateLoss()
            if (isFinishing || isDestroyed) return@launchMain
            RateAndFeedbackBottomSheet.newInstance { star ->
                viewModel.sendFeedbackAndRating(
                    "feedback",
                    star,
                    ""
                )
                // Ratings of 4 or 5 open the Play Store page, while 3 or fewer only send the
                // feedback.
                if (star > 3) {
                    packageName?.let { redirectToPlayStore(it) }
                }
            }.show(supportFragmentManager, "rate_and_feedback")
            ColorPhoneCallApplication.getInstance().showRateIfNeeded = false
        }
    }

    /**
     * True only when the active network reports Wi-Fi, cellular or Ethernet transport. No active
     * network, or no capabilities for it, returns false.
     */
    private fun isNetworkAvailable(): Boolean {
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork ?: return false
        val capabilities =
            connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false

        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true        // Wi-Fi
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true    // Mobile Data
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true    // Ethernet
            else -> false
        }
    }


}
