/*
 * Checks the runtime permission screen and the main tab shell. Permission tests press Get
 * permissions and answer each system request in turn: contacts, the three phone permissions, the
 * call-screening role, then overlay access. Each answer changes the shadow's grant state while the
 * screen is paused and delivers a result before it resumes. Main tests run the launcher with
 * everything granted and follow starts through the permission screen into MainActivity. They then
 * check the tabs, the exit dialog, the my-theme intent, the notification request, and the restart
 * when the ads manager has no instance.
 */
package com.velveza.colorphonecall.presentation.screen.permission

import android.Manifest.permission.ANSWER_PHONE_CALLS
import android.Manifest.permission.CALL_PHONE
import android.Manifest.permission.POST_NOTIFICATIONS
import android.Manifest.permission.READ_CONTACTS
import android.Manifest.permission.READ_PHONE_STATE
import android.app.Activity
import android.app.NotificationManager
import android.app.role.RoleManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Process
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.velveza.colorphonecall.R
import com.velveza.colorphonecall.TestHost
import com.velveza.colorphonecall.data.local.AppPreferences
import com.velveza.colorphonecall.data.local.AppRepository
import com.velveza.colorphonecall.presentation.screen.main.MainActivity
import com.velveza.colorphonecall.presentation.screen.main.create.CreateFragment
import com.velveza.colorphonecall.presentation.screen.main.home.HomeFragment
import com.velveza.colorphonecall.presentation.screen.main.setting.SettingFragment
import com.velveza.colorphonecall.presentation.screen.main.theme.ThemeFragment
import com.velveza.colorphonecall.presentation.screen.splash.SplashActivity
import com.zennorel.ads.MiniOpenAdsManagement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowRoleManager
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class PermissionAndMainTest {
    private val app get() = TestHost.app
    /**
     * The phone step requests these three together in this order; answerPermissions compares
     * ordered lists.
     */
    private val phone = arrayOf(READ_PHONE_STATE, CALL_PHONE, ANSWER_PHONE_CALLS)
    /**
     * Extra keys of the result intent for a permission request, written out as strings so answer
     * can send the names and grant codes back.
     */
    private val NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"
    private val RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS"

    @Before
    fun startProviders() = TestHost.startProviders()

    /**
     * Makes the app holder of the call-screening role for the current user, as the role dialog
     * would.
     */
    private fun grantRole() =
        ShadowRoleManager.addRoleHolder(RoleManager.ROLE_CALL_SCREENING, app.packageName, Process.myUserHandle())

    private fun grantAll() {
        // Everything the permission screen checks: contacts, the phone group, the role and overlay
        // access.
        shadowOf(app).grantPermissions(READ_CONTACTS, *phone)
        grantRole()
        ShadowSettings.setCanDrawOverlays(true)
    }

    /** The system dialog over the screen: it pauses it, and its answer comes back before the screen resumes. */
    private fun answer(screen: ActivityController<Activity>, result: Intent?, change: () -> Unit) {
        // Takes and removes the next for-result start, then applies change before pausing, so the
        // screen sees the new state on resume. A null result delivers nothing, leaving only the
        // changed state.
        val request = shadowOf(screen.get()).nextStartedActivityForResult.intent
        change()
        screen.pause()
        if (result != null) shadowOf(screen.get()).receiveResult(request, Activity.RESULT_OK, result)
        screen.resume()
        TestHost.idle(1)
    }

    private fun answerPermissions(screen: ActivityController<Activity>, granted: Boolean, vararg permissions: String) {
        // The screen's last request must name exactly these permissions in this order; all are
        // then answered alike.
        assertEquals(permissions.toList(), shadowOf(screen.get()).lastRequestedPermission.requestedPermissions.toList())
        val results = IntArray(permissions.size) { if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }
        answer(screen, Intent().putExtra(NAMES, permissions).putExtra(RESULTS, results)) {
            if (granted) shadowOf(app).grantPermissions(*permissions) else shadowOf(app).denyPermissions(*permissions)
            // A denial also makes shouldShowRequestPermissionRationale true, and a grant makes it
            // false.
            permissions.forEach { shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(it, !granted) }
        }
    }

    private fun icon(activity: Activity, id: Int) =
        shadowOf(activity.findViewById<ImageView>(id).drawable).createdFromResId

    private fun permissionScreen() = TestHost.launch(Intent(app, RequestPermissionActivity::class.java)).also {
        TestHost.idle(1)
        // Pressing Get permissions starts the first request that is still missing.
        it.get().findViewById<View>(R.id.btnGetPermissions).performClick()
    }

    private fun assertOpenedMain(activity: Activity) {
        assertTrue(activity.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        // The second nextStartedActivity call takes the following start, so MainActivity must have
        // been started once only.
        assertFalse(MainActivity::class.java.name == shadowOf(app).nextStartedActivity?.component?.className)
    }

    @Test
    fun getPermissionsAsksEachStepInOrderThenOpensMain() {
        val screen = permissionScreen()
        val activity = screen.get()
        answerPermissions(screen, true, READ_CONTACTS)
        assertEquals(R.drawable.ic_permission_ok, icon(activity, R.id.btGrantPermissionContact))
        answerPermissions(screen, true, *phone)
        assertEquals(R.drawable.ic_permission_ok, icon(activity, R.id.btGrantPermissionManageCall))

        // The role step starts ACTION_REQUEST_ROLE and the overlay step
        // ACTION_MANAGE_OVERLAY_PERMISSION. The screen stays open until overlay is answered, then
        // opens main.
        assertEquals(RoleManager.ACTION_REQUEST_ROLE, shadowOf(activity).peekNextStartedActivityForResult().intent.action)
        answer(screen, Intent()) { grantRole() }
        assertEquals(R.drawable.ic_permission_ok, icon(activity, R.id.btGrantPermissionPhoneScreening))

        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).peekNextStartedActivityForResult().intent.action)
        assertFalse(activity.isFinishing)
        answer(screen, null) { ShadowSettings.setCanDrawOverlays(true) }
        assertEquals(R.drawable.ic_permission_ok, icon(activity, R.id.btGrantPermissionOverlay))
        assertOpenedMain(activity)
    }

    @Test
    fun theAnsweredPhoneRequestAsksForTheScreeningRoleOnce() {
        // With contacts already held, the first request is the phone group.
        shadowOf(app).grantPermissions(READ_CONTACTS)
        val screen = permissionScreen()
        answerPermissions(screen, true, *phone)
        assertEquals(RoleManager.ACTION_REQUEST_ROLE, shadowOf(screen.get()).nextStartedActivityForResult.intent.action)
        // Its answer leads to exactly one role request and nothing queued after it.
        assertNull(shadowOf(screen.get()).peekNextStartedActivityForResult())
    }

    @Test
    fun deniedStepsShowNotGrantedAndTheFlowGoesOn() {
        val screen = permissionScreen()
        val activity = screen.get()
        // Each denial gets the not-ok icon and the next step still starts. After the overlay step
        // nothing more is asked, and the screen stays open.
        answerPermissions(screen, false, READ_CONTACTS)
        assertEquals(R.drawable.ic_permission_not_ok, icon(activity, R.id.btGrantPermissionContact))
        answerPermissions(screen, false, *phone)
        assertEquals(R.drawable.ic_permission_not_ok, icon(activity, R.id.btGrantPermissionManageCall))
        answer(screen, Intent()) {}
        assertEquals(R.drawable.ic_permission_not_ok, icon(activity, R.id.btGrantPermissionPhoneScreening))
        answer(screen, null) {}
        assertEquals(R.drawable.ic_permission_not_ok, icon(activity, R.id.btGrantPermissionOverlay))
        assertNull(shadowOf(activity).peekNextStartedActivityForResult())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun everythingAlreadyGrantedOpensMainAtOnce() {
        grantAll()
        // With everything granted, the screen opens main on creation, without a button press.
        assertOpenedMain(TestHost.launch(Intent(app, RequestPermissionActivity::class.java)).get())
    }

    private fun startToMain(): ActivityController<Activity> {
        // Marks the first launch done and grants everything, so start-up goes from the launcher to
        // the permission screen, then to main.
        AppRepository(AppPreferences(app)).setFirstLaunch(false)
        grantAll()
        TestHost.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        TestHost.idle(31)
        assertTrue(TestHost.followStart()!!.get() is RequestPermissionActivity)
        val main = TestHost.followStart()!!
        TestHost.idle(31)
        assertTrue(main.get() is MainActivity)
        // Main must not start the splash screen again once it is up.
        assertFalse(SplashActivity::class.java.name == shadowOf(app).nextStartedActivity?.component?.className)
        return main
    }

    private fun assertPage(main: Activity, page: Int) {
        assertEquals(page, main.findViewById<ViewPager2>(R.id.view_pager).currentItem)
        val pages = listOf(HomeFragment::class, CreateFragment::class, ThemeFragment::class, SettingFragment::class)
        // ViewPager2's FragmentStateAdapter tags each page fragment "f" plus its item id, here the
        // position.
        assertTrue(pages[page].isInstance((main as FragmentActivity).supportFragmentManager.findFragmentByTag("f$page")))
        val active = listOf(R.drawable.ic_home_active, R.drawable.ic_create_active, R.drawable.ic_theme_active, R.drawable.ic_setting_active)
        val inactive = listOf(R.drawable.ic_home_inactive, R.drawable.ic_create_inactive, R.drawable.ic_theme_inactive, R.drawable.ic_setting_inactive)
        // Only the selected button shows its active icon and colorPrimary label; the others show
        // inactive icons and color6B7280.
        listOf(R.id.bt_home, R.id.bt_create, R.id.bt_my_theme, R.id.bt_setting).forEachIndexed { i, id ->
            val button = main.findViewById<View>(id)
            assertEquals(if (i == page) active[i] else inactive[i], shadowOf(button.findViewById<ImageView>(R.id.image_view).drawable).createdFromResId)
            assertEquals(main.getColor(if (i == page) R.color.colorPrimary else R.color.color6B7280),
                button.findViewById<TextView>(R.id.text_view).currentTextColor)
        }
    }

    @Test
    fun mainShellSwitchesTabsAndConfirmsExit() {
        val main = startToMain().get() as ComponentActivity
        // With everything granted and notifications on, main hides its ad container and asks for
        // no permission.
        assertEquals(View.GONE, main.findViewById<View>(R.id.ad_container).visibility)
        assertNull(shadowOf(main).lastRequestedPermission)
        // The order 2, 1, 3, 0 visits every page once and leaves Home selected.
        listOf(R.id.bt_my_theme, R.id.bt_create, R.id.bt_setting, R.id.bt_home).zip(listOf(2, 1, 3, 0)).forEach { (id, page) ->
            main.findViewById<View>(id).performClick()
            TestHost.idle(1)
            assertPage(main, page)
        }

        main.onBackPressedDispatcher.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog()
        // The negative button closes the exit dialog and keeps main; the positive one finishes it.
        dialog.findViewById<View>(R.id.bt_negative).performClick()
        assertFalse(dialog.isShowing)
        assertFalse(main.isFinishing)
        TestHost.idle(1)
        main.onBackPressedDispatcher.onBackPressed()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.bt_positive).performClick()
        assertTrue(main.isFinishing)
    }

    @Test
    fun myThemeIntentReachesRunningMain() {
        val info = app.packageManager.getActivityInfo(ComponentName(app, MainActivity::class.java), 0)
        // Main is singleTask, so a later start reaches the running instance through onNewIntent,
        // replayed here with newIntent.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode)
        val controller = startToMain()
        controller.newIntent(Intent(app, MainActivity::class.java).putExtra("NAVIGATE_TO_MY_THEME", true))
        TestHost.idle(1)
        assertPage(controller.get(), 2)
    }

    @Test
    fun notificationPermissionIsAskedOnlyWhenNotificationsAreOff() {
        // With notifications off, POST_NOTIFICATIONS is main's last request; the shell test shows
        // no request when they are on.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val main = startToMain().get()
        assertEquals(listOf(POST_NOTIFICATIONS), shadowOf(main).lastRequestedPermission?.requestedPermissions?.toList())
    }

    @Test
    fun mainRestartsAtSplashWhenAdsAreNotInitialized() {
        // Clears the private static instance by reflection so main finds no ads manager and must
        // start SplashActivity.
        val field = MiniOpenAdsManagement::class.java.getDeclaredField("instance").apply { isAccessible = true }
        val saved = field.get(null)
        field.set(null, null)
        try {
            TestHost.launch(Intent(app, MainActivity::class.java))
            assertEquals(SplashActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        } finally {
            // Restores the saved instance even when an assertion fails, so later tests in the same
            // JVM keep it.
            field.set(null, saved)
        }
    }
}
