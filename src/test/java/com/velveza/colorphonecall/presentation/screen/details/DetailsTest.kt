/*
 * Drives the call-screen details screen in Robolectric from a running MainActivity. Each test
 * starts the merged manifest's providers and the open-app ads manager, sets up MainActivity, then
 * opens details by tapping a Home grid cell or by calling DetailsActivity.start. The started
 * activity is then followed through TestHost. Helpers chain the apply, rate-sheet and download
 * steps, idling the main looper for spans long enough for the app's posted work. Going back is
 * replayed on the same MainActivity controller, so the grid read before details is the one checked
 * afterwards.
 */
package com.velveza.colorphonecall.presentation.screen.details

import android.app.DownloadManager
import android.app.ProgressDialog
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.widget.RadioButton
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velveza.colorphonecall.R
import com.velveza.colorphonecall.TestHost
import com.velveza.colorphonecall.domain.model.CallScreen
import com.velveza.colorphonecall.presentation.screen.main.MainActivity
import com.velveza.colorphonecall.presentation.screen.main.home.HomeFragment
import com.zennorel.ads.MiniOpenAdsManagement
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DetailsTest {
    /**
     * Kept as a controller, not an activity, so backToMain can replay lifecycle steps on the same
     * instance.
     */
    private lateinit var main: ActivityController<MainActivity>

    @Before
    fun startMain() {
        TestHost.startProviders()
        // MainActivity needs an ads instance; PermissionAndMainTest shows it restarts at
        // SplashActivity without one.
        MiniOpenAdsManagement.initialize(TestHost.app)
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // One second of looper time lets posted start-up work finish before tests read the Home
        // grid.
        TestHost.idle(1)
    }

    /**
     * single() throws unless exactly one HomeFragment is attached.
     */
    private fun homeGrid(): RecyclerView =
        main.get().supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single().binding.rvMediaGrid

    private fun tap(rv: RecyclerView, position: Int) {
        // Scrolling first binds the row; findViewHolderForAdapterPosition returns null for unbound
        // rows, which the !! would turn into a failure.
        rv.scrollToPosition(position)
        TestHost.idle(1)
        rv.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /**
     * Throws if the app started nothing or the started activity is not a DetailsActivity.
     */
    private fun details(): DetailsActivity = (TestHost.followStart()!!.get() as DetailsActivity).also { TestHost.idle(1) }

    /**
     * Bypasses the grid so tests can open entries that no cell holds, such as one with no path or
     * a created file.
     */
    private fun open(callScreen: CallScreen, isCreate: Boolean = false): DetailsActivity {
        DetailsActivity.start(main.get(), callScreen, isCreate)
        return details()
    }

    private fun backToMain(intent: Intent) {
        // Mirrors a running MainActivity getting an intent while covered: pause, stop,
        // onNewIntent, restart, resume.
        main.pause().stop().newIntent(intent).restart().resume()
        TestHost.idle(1)
    }

    private fun text(id: Int) = TestHost.app.getString(id)

    /**
     * Waits 31 seconds of looper time after Apply before the rate_and_feedback sheet must exist.
     * star is 1-based, so 4 checks rdbStar4 at index 3. Returns what details started after OK, or
     * null.
     */
    private fun applyAndRate(details: DetailsActivity, star: Int): Intent? {
        details.binding.btnApply.performClick()
        TestHost.idle(31)
        val sheet = details.supportFragmentManager.findFragmentByTag("rate_and_feedback")!!.requireView()
        sheet.findViewById<RadioButton>(listOf(R.id.rdbStar1, R.id.rdbStar2, R.id.rdbStar3, R.id.rdbStar4, R.id.rdbStar5)[star - 1]).isChecked = true
        sheet.findViewById<View>(R.id.btnOk).performClick()
        TestHost.idle(1)
        return shadowOf(details).nextStartedActivity
    }

    @Test
    fun imageFromHomeIsAppliedMarkedAndRated() {
        val grid = homeGrid()
        assertEquals(2, (grid.layoutManager as GridLayoutManager).spanCount)
        tap(grid, 0)
        val details = details()
        assertEquals(R.drawable.img_place_holder, shadowOf(details.binding.imgCallImageView.drawable).createdFromResId)
        assertEquals(View.VISIBLE, details.binding.btnApply.visibility)
        // Four stars opens the store page, so the !! holds; a 3-star answer starts nothing.
        val store = applyAndRate(details, 4)!!
        assertEquals("https://play.google.com/store/apps/details?id=com.velveza.colorphonecall", store.dataString)
        // Grid position 0 holds the entry with id 1.
        assertEquals(1, details.viewModel.currentCallScreen!!.id)
        assertEquals(text(R.string.common_set_call_screen_successful), ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, details.binding.btnApply.visibility)

        // Back finishes details and starts MainActivity without NAVIGATE_TO_MY_THEME, unlike a
        // created entry.
        details.onBackPressedDispatcher.onBackPressed()
        assertTrue(details.isFinishing)
        val back = shadowOf(details).nextStartedActivity
        assertEquals(MainActivity::class.java.name, back.component!!.className)
        assertFalse(back.hasExtra("NAVIGATE_TO_MY_THEME"))
        backToMain(back)
        // After the return, only cell 0 carries the applied label.
        assertEquals(View.VISIBLE, grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tvApplied).visibility)
        assertEquals(View.GONE, grid.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.tvApplied).visibility)
    }

    @Test
    fun fewerThanFourStarsStayAndTheSheetComesOncePerProcess() {
        // Position 1 rated 3 stars starts nothing. Position 2 then saves id 3, but no second sheet
        // is added, so the sheet shows once here.
        tap(homeGrid(), 1)
        assertNull(applyAndRate(details(), 3))
        tap(homeGrid(), 2)
        val second = details()
        second.binding.btnApply.performClick()
        TestHost.idle(31)
        assertEquals(3, second.viewModel.currentCallScreen!!.id)
        assertNull(second.supportFragmentManager.findFragmentByTag("rate_and_feedback"))
    }

    /**
     * Checks that the latest request, at index requestCount - 1, targets the video and the media
     * folder under external files. The file is written before the status is set, so it exists when
     * success is reported. Going offline also comes before the status, so a failure sees no
     * network.
     */
    private fun download(details: DetailsActivity, status: Int, online: Boolean = true) {
        details.binding.btnDownload.performClick()
        TestHost.idle(1)
        val manager = shadowOf(TestHost.app.getSystemService(DownloadManager::class.java))
        val request = shadowOf(manager.getRequest(manager.requestCount - 1L))
        assertEquals("https://media.example/color/video/video_7.mp4", request.uri.toString())
        assertEquals(Uri.fromFile(File(TestHost.app.getExternalFilesDir(null), "media/video_7.mp4")), request.destination)
        val dialog = ShadowDialog.getLatestDialog() as ProgressDialog
        assertTrue(dialog.isShowing)
        assertEquals(text(R.string.downloading), shadowOf(dialog).message)
        if (status == DownloadManager.STATUS_SUCCESSFUL) File(request.destination.path!!).writeText("video")
        if (!online) offline()
        request.status = status
        // Polls in real and looper time until the dialog closes. After 100 rounds, about 2 s of
        // sleep, it returns quietly and the caller's assertions decide.
        repeat(100) {
            if (!dialog.isShowing) return
            Thread.sleep(20)
            TestHost.idle(1)
        }
    }

    /**
     * A null active network makes the shadow report no connection.
     */
    private fun offline() =
        shadowOf(TestHost.app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)

    @Test
    fun videoNotDownloadedIsDownloadedThenLoopsWithApply() {
        // Cell 6 is a video not yet on disk: Download shows, and Apply stays invisible but keeps
        // its layout space until the file arrives.
        tap(homeGrid(), 6)
        val details = details()
        assertEquals(View.VISIBLE, details.binding.btnDownload.visibility)
        assertEquals(View.INVISIBLE, details.binding.btnApply.visibility)
        download(details, DownloadManager.STATUS_SUCCESSFUL)
        assertEquals(View.GONE, details.binding.btnDownload.visibility)
        assertEquals(View.VISIBLE, details.binding.callVideoView.visibility)
        assertEquals(View.VISIBLE, details.binding.btnApply.visibility)
    }

    @Test
    fun failedDownloadTellsNetworkFromOtherErrors() {
        tap(homeGrid(), 6)
        val details = details()
        download(details, DownloadManager.STATUS_FAILED)
        assertEquals(text(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast())
        download(details, DownloadManager.STATUS_FAILED, online = false)
        assertEquals(text(R.string.network_error), ShadowToast.getTextOfLatestToast())
        ShadowToast.reset()
        details.binding.btnDownload.performClick()
        assertEquals(text(R.string.network_error), ShadowToast.getTextOfLatestToast())
        assertEquals(2, shadowOf(TestHost.app.getSystemService(DownloadManager::class.java)).requestCount)
        assertEquals(View.VISIBLE, details.binding.btnDownload.visibility)
    }

    @Test
    fun entryWithIdZeroAndNoPathShowsTheErrorAndCloses() {
        // An entry with no path toasts the error, and the screen finishes within 3 seconds of
        // looper time.
        val details = open(CallScreen(false, null))
        assertEquals(text(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast())
        TestHost.idle(3)
        assertTrue(details.isFinishing)
    }

    @Test
    fun backAfterApplyingACreatedEntryOpensMyTheme() {
        val image = File(TestHost.app.filesDir, "own.jpg").apply { writeText("image") }
        // A created entry keeps its own file path as the saved resource. Leaving by imgBack flags
        // NAVIGATE_TO_MY_THEME, and main moves to page 2.
        val details = open(CallScreen(false, image.path), isCreate = true)
        details.binding.btnApply.performClick()
        TestHost.idle(31)
        assertEquals(image.path, details.viewModel.currentCallScreen!!.resourcePath)
        details.binding.imgBack.performClick()
        val back = shadowOf(details).nextStartedActivity
        assertTrue(back.getBooleanExtra("NAVIGATE_TO_MY_THEME", false))
        backToMain(back)
        assertEquals(2, main.get().binding.viewPager.currentItem)
    }
}
