/*
 * Exercises the Setting tab through the real start-up. The launcher runs with contacts and phone
 * permissions, the call-screening role and overlay access pre-granted. Two started activities are
 * followed to MainActivity, and its settings button opens the tab. Tests then check what the
 * controls store in AppPreferences, the camera request behind the flash switch, the torch blinking
 * from CallStateService, the rate sheet, feedback mail and policy page, and the language picker.
 * Values written to prefs before openSettings are what the screens read when they start.
 */
package com.velveza.colorphonecall.presentation.screen.main.setting

import android.Manifest
import android.app.Activity
import android.app.role.RoleManager
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.webkit.WebView
import android.widget.RadioButton
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velveza.colorphonecall.R
import com.velveza.colorphonecall.TestHost
import com.velveza.colorphonecall.data.local.AppPreferences
import com.velveza.colorphonecall.domain.model.CallScreen
import com.velveza.colorphonecall.enums.SupportedLanguage
import com.velveza.colorphonecall.presentation.screen.language.LanguageActivity
import com.velveza.colorphonecall.presentation.screen.language.adapter.LanguageAdapter
import com.velveza.colorphonecall.presentation.screen.main.MainActivity
import com.velveza.colorphonecall.presentation.screen.policy.PolicyActivity
import com.velveza.colorphonecall.service.CallStateService
import com.velveza.colorphonecall.utils.Constants
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val app get() = TestHost.app
    /**
     * A new AppPreferences over the same app on every use, so each read goes back to the store.
     */
    private val prefs get() = AppPreferences(app)

    /** Starts the app as a returning user with every permission held and opens the Setting tab. */
    private fun openSettings(): SettingFragment {
        TestHost.startProviders()
        prefs.isFirstTime = false
        shadowOf(app).grantPermissions(
            Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE, Manifest.permission.ANSWER_PHONE_CALLS
        )
        // With the role and overlay also held, the permission screen has nothing to ask;
        // PermissionAndMainTest shows it then opens main at once.
        shadowOf(app.getSystemService(RoleManager::class.java)).addHeldRole(RoleManager.ROLE_CALL_SCREENING)
        ShadowSettings.setCanDrawOverlays(true)
        TestHost.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        // 31 seconds of looper time lets the launcher's delayed work run before its start is
        // followed.
        TestHost.idle(31)
        // The first start followed is the permission screen, which with everything granted starts
        // MainActivity; the second followStart picks that up.
        TestHost.followStart()
        val main = TestHost.followStart()!!.get() as MainActivity
        TestHost.idle()
        main.findViewById<View>(R.id.bt_setting).performClick()
        TestHost.idle()
        return main.supportFragmentManager.fragments.filterIsInstance<SettingFragment>().single()
    }

    private fun SettingFragment.click(id: Int) {
        // Idles one second after each click so posted work has run.
        requireView().findViewById<View>(id).performClick()
        TestHost.idle(1)
    }

    /**
     * Expects CAMERA alone as the last request. On grant it also grants the permission in the
     * shadow app, so later permission checks agree. It then returns the same requestCode with the
     * matching result through the activity.
     */
    private fun answerCameraRequest(fragment: SettingFragment, grant: Boolean) {
        val activity = fragment.requireActivity()
        val request = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.CAMERA), request.requestedPermissions)
        if (grant) shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val result = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(result))
        TestHost.idle(1)
    }

    @Test
    fun flashSwitchStoresTheFlagThatBlinksTheTorchOnACall() {
        prefs.isFlashModeOn = true
        val settings = openSettings()
        val switch = settings.requireView().findViewById<SwitchCompat>(R.id.switchFlash)
        assertTrue(switch.isChecked)
        // With flash already on, one click turns it off and asks for nothing.
        settings.click(R.id.switchFlash)
        assertFalse(prefs.isFlashModeOn)

        settings.click(R.id.switchFlash)
        // Turning flash back on asks for the camera; the switch and flag are on only after the
        // grant.
        answerCameraRequest(settings, grant = true)
        assertTrue(switch.isChecked)
        assertTrue(prefs.isFlashModeOn)

        // Saves a current call screen, adds camera 0 with flash available, then starts the service
        // with a ringing state.
        prefs.currentCallScreen = CallScreen(false, null).apply { suffix = "1.jpg" }
        val camera = app.getSystemService(CameraManager::class.java)
        val back = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(back).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
        shadowOf(camera).addCamera("0", back)
        Robolectric.buildService(
            CallStateService::class.java,
            Intent().putExtra(Constants.CALL_STATE_KEY, TelephonyManager.EXTRA_STATE_RINGING)
        ).create().startCommand(0, 1)
        // The torch must be on once pending work runs and off again within 500 ms more of looper
        // time.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(camera).getTorchMode("0"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertFalse(shadowOf(camera).getTorchMode("0"))
    }

    @Test
    fun refusedCameraShowsTheErrorAndTurnsFlashOff() {
        val settings = openSettings()
        // The first click asks for the camera, so flash starts off here.
        settings.click(R.id.switchFlash)
        answerCameraRequest(settings, grant = false)
        assertEquals(app.getString(R.string.common_txt_request_camera_permission_failed), ShadowToast.getTextOfLatestToast())
        // A denial leaves both the switch and the stored flag off.
        assertFalse(settings.requireView().findViewById<SwitchCompat>(R.id.switchFlash).isChecked)
        assertFalse(prefs.isFlashModeOn)
    }

    @Test
    fun rateFeedbackAndPrivacyPolicy() {
        val settings = openSettings()
        val main = settings.requireActivity()
        settings.click(R.id.bt_rate)
        val sheet = main.supportFragmentManager.findFragmentByTag("rate_and_feedback") as BottomSheetDialogFragment
        // Five stars opens the store with ACTION_VIEW for the app's own package.
        sheet.requireView().findViewById<RadioButton>(R.id.rdbStar5).isChecked = true
        sheet.requireView().findViewById<View>(R.id.btnOk).performClick()
        val store = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/apps/details?id=${app.packageName}", store.dataString)

        settings.click(R.id.bt_feedback)
        val mail = shadowOf(app).nextStartedActivity
        // The feedback intent carries the mailto scheme in its selector, with a fixed address and
        // the app name in the subject.
        assertEquals("mailto:", mail.selector!!.dataString)
        assertArrayEquals(arrayOf("contact@support.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals("Feedback ${app.getString(R.string.app_name)}", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        // checkActivities(true) makes a start fail when nothing resolves the intent, which
        // produces the feedback error toast. It is turned off again so the policy start can be
        // followed.
        shadowOf(app).checkActivities(true)
        settings.click(R.id.bt_feedback)
        assertEquals(app.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast())
        shadowOf(app).checkActivities(false)

        settings.click(R.id.bt_privacy)
        val policy = TestHost.followStart()!!.get()
        assertTrue(policy is PolicyActivity)
        // The policy page loads its fixed address into the WebView, and its back button finishes
        // it.
        assertEquals("https://apps.example/policy/", shadowOf(policy.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        policy.findViewById<View>(R.id.bt_back).performClick()
        assertTrue(policy.isFinishing)
    }

    @Test
    fun pickedLanguageIsSavedAppliedAndMainRestarts() {
        // French is stored first, so the picker must open with fr as its only selected row.
        prefs.currentLanguageModel = SupportedLanguage.FRENCH.toModel(app, true)
        openSettings().click(R.id.bt_language)
        val language: Activity = TestHost.followStart()!!.get()
        assertTrue(language is LanguageActivity)
        TestHost.idle(1)
        val list = language.findViewById<RecyclerView>(R.id.rv_language)
        val rows = (list.adapter as LanguageAdapter).data
        assertEquals("fr", rows.single { it.isSelected }.value)
        // Row 1 is picked and Next pressed; its value must be both saved and set as the AppCompat
        // application locale.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        TestHost.idle(1)
        language.findViewById<View>(R.id.bt_next).performClick()

        assertEquals(rows[1].value, prefs.currentLanguageModel!!.value)
        assertEquals(rows[1].value, AppCompatDelegate.getApplicationLocales().toLanguageTags())
        val next = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // MainActivity restarts in a new, cleared task while the picker finishes.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, next.flags)
        assertTrue(language.isFinishing)
    }
}
