/*
 * Settings screen that shares MainViewModel with its activity. It opens the language and policy
 * screens, a rate dialog and a feedback mail, and it drives a flash switch that needs camera
 * permission. Turning the switch on saves true if the permission is already held; otherwise it
 * launches the request. The permission callback then either saves the switch state or reverts the
 * switch and saves false. Reverting isChecked fires the change listener again, so
 * setFlashModeStatus(false) runs twice on a denial.
 */
package com.velveza.colorphonecall.presentation.screen.main.setting

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velveza.colorphonecall.R
import com.velveza.colorphonecall.databinding.FragmentSettingBinding
import com.velveza.colorphonecall.presentation.components.bottomsheet.RateAndFeedbackBottomSheet
import com.velveza.colorphonecall.presentation.screen.language.LanguageActivity
import com.velveza.colorphonecall.presentation.screen.main.MainViewModel
import com.velveza.colorphonecall.presentation.screen.policy.PolicyActivity
import com.velveza.colorphonecall.presentation.utils.clickWithDebounce
import com.velveza.colorphonecall.utils.redirectToPlayStore
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SettingFragment : Hilt_SettingFragment() {
    /**
     * Scoped to the activity, so this fragment reads and writes the same flash and feedback state
     * as the activity and its other fragments.
     */
    override val viewModel: MainViewModel by activityViewModels()

    override val layoutId: Int = R.layout.fragment_setting
    /**
     * Assigned in onCreate, because the Activity Result API requires launchers to be registered
     * before the fragment is started. The switch listener set up in initView launches it.
     */
    private lateinit var cameraPermissionRequest: ActivityResultLauncher<String>

    companion object {
        private const val FEEDBACK_ADDRESS = "contact@support.example"

        @JvmStatic
        fun newInstance() = SettingFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cameraPermissionRequest =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                if (isGranted) {
                    // Saves what the switch shows at the moment the result arrives, rather than a
                    // fixed true.
                    viewModel.setFlashModeStatus(binding.switchFlash.isChecked)
                } else {
                    showError(R.string.common_txt_request_camera_permission_failed)
                    binding.switchFlash.isChecked = false
                    viewModel.setFlashModeStatus(false)
                }
            }
    }

    override fun setupObserver() {
    }

    override fun initView() {
        with(binding) {
            btLanguage.clickWithDebounce {
                LanguageActivity.start(requireActivity())
            }

            btRate.clickWithDebounce {
                val oldDialog =
                    requireActivity().supportFragmentManager.findFragmentByTag("rate_and_feedback") as? BottomSheetDialogFragment
                oldDialog?.dismissAllowingStateLoss()
                RateAndFeedbackBottomSheet.newInstance {
                    // The callback receives the chosen rating and sends it with fixed feedback
                    // text and an empty appId.
                    viewModel.sendFeedbackAndRating(
                        feedback = "feedback",
                        numberRate = it,
                        appId = ""
                    )

                    // A rating of 4 or more also opens the store page for this app's package. If
                    // the fragment is detached, activity is null and the redirect is skipped.
                    if (it > 3) {
                        val packageName = activity?.packageName
                        if (packageName != null) {
                            activity?.let { activity ->
                                activity.redirectToPlayStore(
                                    packageName
                                )
                            }
                        }
                    }

                }.show(
                    requireActivity().supportFragmentManager,
                    "rate_and_feedback"
                )
            }

            btPrivacy.clickWithDebounce {
                PolicyActivity.start(requireActivity())
            }

            btFeedback.clickWithDebounce {
                sendEmail()
            }

            // The initial state is set before the listener is attached, so restoring the saved
            // value neither re-saves it nor asks for permission.
            switchFlash.isChecked = viewModel.isFlashModeOn()
            switchFlash.setOnCheckedChangeListener { _, isOn ->
                if (isOn) {
                    if (hasCameraPermission()) {
                        viewModel.setFlashModeStatus(true)
                    } else {
                        cameraPermissionRequest.launch(Manifest.permission.CAMERA)
                    }
                } else {
                    viewModel.setFlashModeStatus(false)
                }
            }
        }
    }

    private fun sendEmail(
        text: String? = null,
        subject: String? = null,
    ) {
        // Used as the selector, this mailto intent limits the apps offered for the send to ones
        // that handle email.
        val dataEmailIntent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:")
        }

        val shareIntent = Intent(Intent.ACTION_SEND_MULTIPLE).apply {
            putExtra(Intent.EXTRA_EMAIL, arrayOf(FEEDBACK_ADDRESS))
            putExtra(
                Intent.EXTRA_SUBJECT,
                subject?.takeIf { !it.isBlank() }
                    ?: "Feedback ${getString(R.string.app_name)}"
            )
            text?.apply {
                dataEmailIntent.putExtra(Intent.EXTRA_TEXT, text)
            }
            selector = dataEmailIntent
        }
        // startActivity throws when no app can handle the intent. The error is shown instead of
        // crashing the screen.
        try {
            startActivity(shareIntent)
        } catch (e: Exception) {
            showError(R.string.something_went_wrong)
        }
    }

    /**
     * Checked afresh each time the switch is turned on, since the user can revoke the permission
     * in system settings at any time.
     */
    private fun hasCameraPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    }
}
