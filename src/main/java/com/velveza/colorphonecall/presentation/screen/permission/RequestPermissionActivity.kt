/*
 * Guides the user through granting contacts access, phone permissions, the call-screening role and
 * overlay permission in a fixed chain, then opens MainActivity and finishes once every permission
 * checks out. The button starts checkAndRequestPermissions, whose callbacks lead into
 * checkCallScreeningAndOverlayPermissions; the role request returns through
 * requestPhoneScreeningRole, which then asks for overlay. Two flags carry state across leaving and
 * returning to the screen: isCheckPhonePermission lets either the phone-permission callback or
 * onResume continue the chain, and isCheckStatusOverlay makes onResume refresh the overlay icon.
 * updateState re-checks completion after every icon change.
 */
package com.velveza.colorphonecall.presentation.screen.permission

import android.app.role.RoleManager
import android.content.Context
import android.content.Intent
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.zennorel.ads.NativeType
import com.zennorel.ads.util.isAdsEnable
import com.velveza.colorphonecall.R
import com.velveza.colorphonecall.ads.AdManager
import com.velveza.colorphonecall.databinding.ActivityRequestPermissionsBinding
import com.velveza.colorphonecall.presentation.screen.main.MainActivity
import com.velveza.colorphonecall.presentation.screen.main.MainViewModel
import com.velveza.colorphonecall.presentation.utils.PermissionUtils
import com.velveza.colorphonecall.presentation.utils.clickWithDebounce
import com.velveza.colorphonecall.presentation.utils.gone
import com.velveza.colorphonecall.presentation.utils.visible
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RequestPermissionActivity : Hilt_RequestPermissionActivity() {
    /**
     * Set just before each phone permission request and cleared by whichever of the request
     * callback or onResume continues the chain first, so the role and overlay steps start once per
     * request.
     */
    private var isCheckPhonePermission: Boolean = false
    /**
     * Never reset once set, so every later onResume refreshes the overlay icon; the overlay
     * request is made without a callback, so this is how its result reaches the screen.
     */
    private var isCheckStatusOverlay: Boolean = false
    override val layoutId: Int = R.layout.activity_request_permissions
    override val viewModel: MainViewModel by viewModels()
    override val showNavigation: Boolean = true

    override fun setupViews() {
        // Check initial permission status when screen opens
        checkInitialPermissionStatus()

        // Setup button click listeners
        setupButtonClickListeners()

        // Load and display ads (only if ads are enabled)
        if (isAdsEnable("permission")) {
            // The ad is gated by the "permission" key but loaded under the "native_language"
            // placement.
            AdManager.showNative(
                this,
                binding.nativeView,
                "native_language",
                NativeType.MEDIUM.value
            )
        } else {
            binding.nativeView.gone()
        }
    }

    /**
     * Check initial permission status when screen opens
     */
    private fun checkInitialPermissionStatus() {
        // Users who already hold every permission skip straight to MainActivity.
        if (PermissionUtils.isAllPermissionGranted(this)) {
            navigateToMainAndFinish()
        }
        // On MIUI devices the overlay title switches to a Xiaomi-specific string.
        if (PermissionUtils.isMiUi()) {
            binding.tvPermissionOverlayTitle.setText(R.string.permission_overlay_title_xiaomi)
        }
    }

    /**
     * Hide all phone screening related UI elements
     */
    private fun hidePhoneScreeningUI() {
        binding.btGrantPermissionPhoneScreening.gone()
        binding.tvPermissionPhoneScreeningTitle.gone()
        binding.tvPermissionPhoneScreeningDesc.gone()
        binding.imgPermissionPhoneScreening.gone()
    }

    private fun setupButtonClickListeners() {
        binding.btnGetPermissions.clickWithDebounce {
            // Request all required permissions sequentially
            checkAndRequestPermissions()
        }
    }

    /**
     * Requests run in the order contacts, phone, then role and overlay. When contacts are granted
     * the method calls itself again and now takes the else branch; when contacts are denied it
     * still moves on to phone permissions, so a denial does not stop the chain.
     */
    private fun checkAndRequestPermissions() {
        // Check read contact permission
        if (!PermissionUtils.isReadContactGranted(this)) {
            PermissionUtils.requestContactPermission(this) { isGranted ->
                updateState(
                    binding.btGrantPermissionContact,
                    PermissionUtils.isReadContactGranted(this)
                )
                if (isGranted) {
                    checkAndRequestPermissions()
                } else {
                    // Permission not granted, continue with other permissions
                    isCheckPhonePermission = true
                    PermissionUtils.requestPhonePermissions(this) {
                        updateState(
                            binding.btGrantPermissionManageCall,
                            PermissionUtils.arePhonePermissionsGranted(this)
                        )
                        // Goes on unless onResume already did; whichever comes first clears the flag.
                        if (isCheckPhonePermission) {
                            isCheckPhonePermission = false
                            checkCallScreeningAndOverlayPermissions()
                        }
                    }
                }
            }
        } else {
            // Contacts already granted: ask for phone permissions only if any are missing,
            // otherwise go straight to the role step.
            if (!PermissionUtils.arePhonePermissionsGranted(this)) {
                isCheckPhonePermission = true
                PermissionUtils.requestPhonePermissions(this) {
                    updateState(
                        binding.btGrantPermissionManageCall,
                        PermissionUtils.arePhonePermissionsGranted(this)
                    )
                    if (isCheckPhonePermission) {
                        isCheckPhonePermission = false
                        checkCallScreeningAndOverlayPermissions()
                    }
                }
            } else {
                checkCallScreeningAndOverlayPermissions()
            }
        }
    }

    /**
     * With the role missing, overlay is requested later by handleScreeningRoleResult; with the
     * role already held, overlay is requested here directly.
     */
    fun checkCallScreeningAndOverlayPermissions() {
        // Check call screening permission
        if (!PermissionUtils.hasCallScreeningRole(this)) {
            requestCallScreeningRole()
        } else {
            isCheckStatusOverlay = true
            // Request overlay permission last
            PermissionUtils.requestOverlayPermission(this)
        }
    }

    override fun onResume() {
        super.onResume()

        if (isCheckStatusOverlay){
            updateState(binding.btGrantPermissionOverlay, PermissionUtils.hasOverlayPermission(this))
        }

        // Returning from the phone permission flow before its callback ran: refresh the icon,
        // continue the chain and clear the flag so the later callback does not repeat the step.
        if (isCheckPhonePermission){
            updateState(
                binding.btGrantPermissionManageCall,
                PermissionUtils.arePhonePermissionsGranted(this)
            )
            checkCallScreeningAndOverlayPermissions()
            isCheckPhonePermission = false
        }
    }

    /**
     * Because this also checks for completion, any step that updates an icon can end the flow by
     * moving to MainActivity.
     */
    fun updateState(button: ImageView, isGranted: Boolean) {
        button.visible()
        button.setImageResource(if (isGranted) R.drawable.ic_permission_ok else R.drawable.ic_permission_not_ok)

        // Check if all permissions are now granted
        if (PermissionUtils.isAllPermissionGranted(this)) {
            navigateToMainAndFinish()
        }
    }

    private fun navigateToMainAndFinish() {
        val intent = Intent(this@RequestPermissionActivity, MainActivity::class.java)
        startActivity(intent)
        // Finishing removes this screen from the back stack, so Back from MainActivity does not
        // return here.
        finish()
    }

    /**
     * Registered as a field initializer, before the activity starts, as the Activity Result API
     * requires; any result, including a refusal, goes on to the overlay step.
     */
    private val requestPhoneScreeningRole =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            handleScreeningRoleResult()
        }

    private fun handleScreeningRoleResult() {
        updateState(binding.btGrantPermissionPhoneScreening, PermissionUtils.hasCallScreeningRole(this))
        isCheckStatusOverlay = true
        PermissionUtils.requestOverlayPermission(this)
    }

    private fun requestCallScreeningRole() {
        // RoleManager and createRequestRoleIntent exist only from API 29.
        val roleManager = getSystemService(Context.ROLE_SERVICE) as RoleManager
        val intent =
            roleManager.createRequestRoleIntent(RoleManager.ROLE_CALL_SCREENING)
        requestPhoneScreeningRole.launch(intent)
    }

    /**
     * Nothing is observed here; the screen's state lives in the two flags and the status icons.
     */
    override fun setupObserver() {

    }
}
