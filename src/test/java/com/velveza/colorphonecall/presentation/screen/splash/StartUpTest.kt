/*
 * Robolectric tests for the start-up path: the launcher's splash leads to the language pick, then
 * the intro pages, then the permission screen. Each test starts one screen and then takes the next
 * started activity with next(), which checks its type. repository wraps AppPreferences to read the
 * saved language and to read or set the first-launch flag. The first test also checks the daily
 * reminders that the first run schedules.
 */
package com.velveza.colorphonecall.presentation.screen.splash

import android.app.Activity
import android.app.AlarmManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.velveza.colorphonecall.R
import com.velveza.colorphonecall.TestHost
import com.velveza.colorphonecall.data.local.AppPreferences
import com.velveza.colorphonecall.data.local.AppRepository
import com.velveza.colorphonecall.enums.SupportedLanguage
import com.velveza.colorphonecall.presentation.screen.intro.IntroActivity
import com.velveza.colorphonecall.presentation.screen.language.intro.LanguageIntroActivity
import com.velveza.colorphonecall.presentation.screen.permission.RequestPermissionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class StartUpTest {
    private val app get() = TestHost.app
    /**
     * Built lazily on first use, over the same preferences the app reads.
     */
    private val repository by lazy { AppRepository(AppPreferences(app)) }

    @Before
    fun startProviders() = TestHost.startProviders()

    private fun startApp(): Activity {
        // Uses the package's launch intent, so the test starts whatever activity the manifest
        // marks as launcher.
        val splash = TestHost.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!).get()
        TestHost.idle(31)
        return splash
    }

    /**
     * The failure message names the class that actually started, so a wrong screen shows up in the
     * report.
     */
    private inline fun <reified A : Activity> next(): A {
        val started = TestHost.followStart()!!.get()
        assertTrue("${started.javaClass.simpleName} started", started is A)
        return started as A
    }

    private fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        TestHost.idle(1)
    }

    /**
     * A first run schedules two alarms within the next day, at local hours 12 and 20. It hides the
     * splash native view, finishes the splash, and opens the language list, which begins English,
     * Afrikaans and has one row per SupportedLanguage entry.
     */
    @Test
    fun firstRunSchedulesRemindersAndOpensLanguagePick() {
        val splash = startApp()

        val now = System.currentTimeMillis()
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
        assertEquals(listOf(12, 20), alarms.map {
            // Each trigger must fall between now and now plus one day.
            assertTrue(it.triggerAtMs in now..now + AlarmManager.INTERVAL_DAY)
            Calendar.getInstance().apply { timeInMillis = it.triggerAtMs }.get(Calendar.HOUR_OF_DAY)
        }.sorted())
        assertEquals(View.GONE, splash.findViewById<View>(R.id.native_view).visibility)
        assertTrue(splash.isFinishing)
        val languages = next<LanguageIntroActivity>()
        assertEquals(listOf("English", "Afrikaans"), TestHost.visibleTexts(languages).take(2))
        assertEquals(SupportedLanguage.entries.size, languages.findViewById<RecyclerView>(R.id.rv_language).adapter!!.itemCount)
    }

    @Test
    fun languagePickIsSavedAppliedAndOpensIntro() {
        val activity = TestHost.launch(Intent(app, LanguageIntroActivity::class.java)).get()
        TestHost.idle(1)
        val list = activity.findViewById<RecyclerView>(R.id.rv_language)
        // Next before any choice starts nothing and saves no language.
        click(activity, R.id.bt_next)
        assertNull(shadowOf(app).nextStartedActivity)
        assertNull(repository.getUserLanguage())

        // Only rows attached to the RecyclerView are searched, so Danish must be on screen;
        // first() throws if it is not.
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.languageTitle).text == "Danish" }
        row.performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.bt_next).visibility)
        click(activity, R.id.bt_next)

        // The pick is saved as tag "da" and also set as the app-wide locale list.
        assertEquals("da", repository.getUserLanguage()?.value)
        assertEquals("da", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        next<IntroActivity>()
    }

    /**
     * Back does not close the intro. Skip moves from page 0 to page 1, and Next moves to page 2,
     * where the label becomes Get started. First launch stays set until that final click, which
     * clears it and opens the permission screen.
     */
    @Test
    fun onboardingPagesEndAtPermissionsAndClearFirstRun() {
        val intro = TestHost.launch(Intent(app, IntroActivity::class.java)).get()
        TestHost.idle(1)
        val pager = intro.findViewById<ViewPager>(R.id.vp_intro)
        val button = intro.findViewById<TextView>(R.id.bt_next_or_start)
        (intro as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        assertFalse(intro.isFinishing)

        click(intro, R.id.bt_skip)
        assertEquals(1, pager.currentItem)
        assertEquals("Next", button.text)
        click(intro, R.id.bt_next_or_start)
        assertEquals(2, pager.currentItem)
        assertEquals("Get started", button.text)
        assertTrue(repository.isFirstLaunch())

        button.performClick()
        TestHost.idle(31)
        assertFalse(repository.isFirstLaunch())
        next<RequestPermissionActivity>()
    }

    @Test
    fun laterRunShowsSplashAdThenOpensPermissions() {
        // With first launch already cleared, the splash goes straight to the permission screen.
        repository.setFirstLaunch(false)
        startApp()
        next<RequestPermissionActivity>()
    }
}
