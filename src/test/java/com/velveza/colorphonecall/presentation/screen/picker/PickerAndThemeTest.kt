/*
 * Robolectric tests that drive the image and video pickers and the My Themes list from
 * MainActivity, then check the Intent each one sends to DetailsActivity. MediaRows answers
 * MediaStore queries from SQLite and is registered in startMain before MainActivity is built.
 * media() writes a real file and inserts a row for it, with dates that rise by 10 on each call, so
 * the newest row is always the last one inserted. Picker loads finish asynchronously, so tests
 * poll with waitUntil before reading adapters. detailsExtras then decodes the JSON CallScreen and
 * the create flag from the Intent.
 */
package com.velveza.colorphonecall.presentation.screen.picker

import android.Manifest
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.velveza.colorphonecall.R
import com.velveza.colorphonecall.TestHost
import com.velveza.colorphonecall.domain.model.CallScreen
import com.velveza.colorphonecall.presentation.components.bottomsheet.ChooseCallScreenTypeBottomSheet
import com.velveza.colorphonecall.presentation.screen.details.DetailsActivity
import com.velveza.colorphonecall.presentation.screen.main.MainActivity
import com.velveza.colorphonecall.presentation.screen.main.create.CreateFragment
import com.velveza.colorphonecall.presentation.screen.main.theme.ThemeFragment
import com.velveza.colorphonecall.presentation.screen.picker.album.AlbumBottomSheet
import com.velveza.colorphonecall.presentation.screen.picker.image.ChooseImageActivity
import com.velveza.colorphonecall.presentation.screen.picker.video.ChooseVideoActivity
import com.zennorel.ads.MiniOpenAdsManagement
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

/** Android's media provider, which Robolectric lacks: MediaStore rows in two SQLite tables. */
class MediaRows : ContentProvider() {
    private val db by lazy {
        SQLiteDatabase.create(null).apply {
            listOf("images", "video").forEach {
                // Both tables get the same columns, including duration, so one media() helper can
                // fill either table; image rows store a duration of 0.
                execSQL("CREATE TABLE $it (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, bucket_id INTEGER, " +
                    "bucket_display_name TEXT, date_added INTEGER, date_modified INTEGER, duration INTEGER)")
            }
        }
    }

    override fun onCreate() = true
    /**
     * Selection, arguments and sort order go straight to SQLite with no grouping; a URI whose
     * second segment is neither table makes SQLite throw.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
        db.query(uri.pathSegments[1], projection, selection, args, null, null, sort)
    /**
     * SQLiteDatabase.insert returns the new row id, or -1 on failure, and that id is appended to
     * the request URI.
     */
    override fun insert(uri: Uri, values: ContentValues?) = ContentUris.withAppendedId(uri, db.insert(uri.pathSegments[1], null, values))
    override fun getType(uri: Uri): String? = null
    /**
     * Rows are never removed or changed, so a row stays listed after its file is deleted, which
     * the album test relies on.
     */
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class PickerAndThemeTest {
    /**
     * Rebuilt for every test in startMain, since JUnit creates a fresh test instance each time.
     */
    private lateinit var main: ActivityController<MainActivity>

    @Before
    fun startMain() {
        TestHost.startProviders()
        // Registered before MainActivity is built, so any media query made while the activity is
        // set up reaches these tables.
        Robolectric.setupContentProvider(MediaRows::class.java, MediaStore.AUTHORITY)
        MiniOpenAdsManagement.initialize(TestHost.app)
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        TestHost.idle(1)
    }

    /**
     * Raised by 10 before each insert, so the first row gets 1010 and the second 1020; later rows
     * always sort as newer.
     */
    private var time = 1000L

    /**
     * Writes the file's own name as its content, so the file exists and is not empty; returns its
     * path under filesDir.
     */
    private fun file(name: String) = File(TestHost.app.filesDir, name).apply { writeText(name) }.path

    private fun media(video: Boolean, bucket: Long, album: String, name: String, durationMs: Long = 0): String {
        val path = file(name)
        time += 10
        // Picks the table by URI: the video or images external content URI, matched to a table by
        // MediaRows.
        TestHost.app.contentResolver.insert(
            if (video) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            ContentValues().apply {
                put("_data", path); put("_display_name", name); put("bucket_id", bucket); put("bucket_display_name", album)
                put("date_added", time); put("date_modified", time); put("duration", durationMs)
            })
        // Callers compare this path against the CallScreen that the picker sends on.
        return path
    }

    /**
     * Polls at most 250 times with a 20 ms sleep, roughly five seconds plus idle time, before
     * failing with AssertionError.
     */
    private fun waitUntil(condition: () -> Boolean) {
        repeat(250) {
            // Main-looper tasks run before each check, so results posted back from background work
            // reach the views.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    private fun item(rv: RecyclerView, position: Int): View {
        // RecyclerView only creates holders for rows in view, so the row is scrolled in and laid
        // out first; the !! fails the test if it still has no holder.
        rv.scrollToPosition(position)
        TestHost.idle(1)
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun createGrid(): RecyclerView {
        main.get().binding.btCreate.performClick()
        TestHost.idle(1)
        // single() fails if there is not exactly one CreateFragment after the click.
        return main.get().supportFragmentManager.fragments.filterIsInstance<CreateFragment>().single().binding.rvMediaGrid
    }

    private fun createTile(video: Boolean) {
        // Tile 0 of the create grid opens the sheet that asks for image or video; the chosen
        // option starts the matching picker.
        item(createGrid(), 0).performClick()
        TestHost.idle(1)
        val sheet = main.get().supportFragmentManager.fragments.filterIsInstance<ChooseCallScreenTypeBottomSheet>().single()
        sheet.requireView().findViewById<View>(if (video) R.id.tvVideo else R.id.tvImage).performClick()
        TestHost.idle(1)
    }

    /**
     * Checks the target is DetailsActivity, then returns the decoded CallScreen paired with the
     * KEY_CREATE flag, which reads false if the extra is absent.
     */
    private fun detailsExtras(intent: Intent): Pair<CallScreen, Boolean> {
        assertEquals(DetailsActivity::class.java.name, intent.component!!.className)
        return Gson().fromJson(intent.getStringExtra("KEY_MEDIA_RESOURCE"), CallScreen::class.java) to
            intent.getBooleanExtra("KEY_CREATE", false)
    }

    /**
     * Grid tile 1 opens DetailsActivity straight away with its bundled CallScreen; tile 0 goes
     * through the image picker, which lists the newest image first.
     */
    @Test
    fun imageChosenFromAllPhotosOpensDetailsToCreate() {
        shadowOf(TestHost.app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        item(createGrid(), 1).performClick()
        val bundled = shadowOf(main.get()).nextStartedActivity.getStringExtra("KEY_MEDIA_RESOURCE")
        assertEquals(1, Gson().fromJson(bundled, CallScreen::class.java).id)
        media(false, 1, "Camera", "a.jpg")
        // Inserted at time 1020, after a.jpg at 1010, so it is row 0 of the All photos grid.
        val newest = media(false, 2, "Screens", "b.jpg")
        createTile(video = false)
        val picker = TestHost.followStart()!!.get() as ChooseImageActivity
        // Both rows belong to different buckets, and both appear because All photos is the
        // starting album.
        waitUntil { picker.binding.rvImages.adapter!!.itemCount == 2 }
        assertEquals(TestHost.app.getString(R.string.all_photos), picker.binding.tvAlbum.text.toString())
        item(picker.binding.rvImages, 0).performClick()
        // Expects an image CallScreen with the picked path, and create set to true.
        assertEquals(CallScreen(false, newest) to true, detailsExtras(shadowOf(picker).nextStartedActivity))
    }

    /**
     * Rows: a.jpg in bucket 1 at 1010, b.jpg in bucket 2 at 1020, c.jpg in bucket 1 at 1030, d.jpg
     * in bucket 3 at 1040 with its file deleted.
     */
    @Test
    fun albumsGroupByBucketNewestCoverWithCountsAndSwitch() {
        shadowOf(TestHost.app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        media(false, 1, "Camera", "a.jpg")
        media(false, 2, "Screens", "b.jpg")
        val cover = media(false, 1, "Camera", "c.jpg")
        // The row stays in MediaRows while the file is gone.
        File(media(false, 3, "Gone", "d.jpg")).delete()
        val picker = Robolectric.buildActivity(ChooseImageActivity::class.java).setup().get()
        waitUntil { picker.viewModel.albums.value != null }
        // Album index 1 is Camera, and its cover is c.jpg, its newer image (1030 against 1010).
        assertEquals(cover, picker.viewModel.albums.value!![1].cover)
        picker.binding.btAlbum.performClick()
        TestHost.idle(1)
        val rows = picker.supportFragmentManager.fragments.filterIsInstance<AlbumBottomSheet>().single().binding.rvAlbums
        // Each row renders as album title plus count text. The Gone bucket has no row, while the
        // All photos count is 4.
        assertEquals(listOf("All photos 4 images", "Camera 2 images", "Screens 1 image"), (0 until rows.adapter!!.itemCount).map {
            item(rows, it).run { "${findViewById<TextView>(R.id.tv_album).text} ${findViewById<TextView>(R.id.tv_count).text}" }
        })
        // Picking Camera filters the grid to its two images, changes the album label and dismisses
        // the sheet.
        item(rows, 1).performClick()
        TestHost.idle(1)
        assertEquals("Camera", picker.binding.tvAlbum.text.toString())
        assertEquals(2, picker.binding.rvImages.adapter!!.itemCount)
        assertTrue(picker.supportFragmentManager.fragments.none { it is AlbumBottomSheet })
    }

    /**
     * No media permission is granted, and the rationale flag is set. The picker then starts a
     * separate activity that requests the permission, and shows its info snackbar with an OK
     * action.
     */
    @Test
    fun withoutPermissionItIsAskedForTheSdkLevelAndTheSnackbarShows() {
        shadowOf(TestHost.app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES, true)
        val picker = Robolectric.buildActivity(ChooseImageActivity::class.java).setup().get()
        TestHost.idle(1)
        val dexter = TestHost.followStart()!!.get()
        TestHost.idle(1)
        val request = shadowOf(dexter).lastRequestedPermission
        // Only READ_MEDIA_IMAGES is requested, not the older storage permission.
        assertEquals(listOf(Manifest.permission.READ_MEDIA_IMAGES), request.requestedPermissions.toList())
        assertTrue(TestHost.visibleTexts(picker).containsAll(listOf(TestHost.app.getString(R.string.permission_info), "OK")))
        // A denial answered through the request code finishes the requesting activity.
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        TestHost.idle(1)
        assertTrue(dexter.isFinishing)
    }

    /**
     * Durations 5999 ms and 6000 ms bracket the cut: the 5999 ms clip is refused with a toast, and
     * the 6000 ms clip opens details.
     */
    @Test
    fun videoOfFiveSecondsOrLessIsRefusedAndALongerOneOpensDetails() {
        shadowOf(TestHost.app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO)
        val short = media(true, 1, "Clips", "short.mp4", 5999)
        val long = media(true, 1, "Clips", "long.mp4", 6000)
        // The retriever gets each duration as a millisecond string keyed by the file's data
        // source, alongside the duration column in the row.
        for ((path, ms) in listOf(short to "5999", long to "6000"))
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(TestHost.app, Uri.parse(path)), MediaMetadataRetriever.METADATA_KEY_DURATION, ms)
        createTile(video = true)
        val picker = TestHost.followStart()!!.get() as ChooseVideoActivity
        waitUntil { picker.binding.rvImages.adapter!!.itemCount == 2 }
        assertEquals(TestHost.app.getString(R.string.all_videos), picker.binding.tvAlbum.text.toString())
        // long.mp4 was inserted later, so it sits at position 0, and short.mp4 at position 1.
        item(picker.binding.rvImages, 1).performClick()
        assertEquals(TestHost.app.getString(R.string.common_video_length_error), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(picker).nextStartedActivity)
        item(picker.binding.rvImages, 0).performClick()
        assertEquals(CallScreen(true, long) to true, detailsExtras(shadowOf(picker).nextStartedActivity))
    }

    /**
     * The row's 7000 ms would pass the 6000 ms limit shown above. The click is still refused
     * because the retriever throws for this file, and the test runs without a crash.
     */
    @Test
    fun anUnreadableVideoIsRefusedWithoutACrash() {
        shadowOf(TestHost.app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO)
        val broken = media(true, 1, "Clips", "broken.mp4", 7000)
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(TestHost.app, Uri.parse(broken)),
            RuntimeException("setDataSource failed: status = 0x80000000"))
        val picker = Robolectric.buildActivity(ChooseVideoActivity::class.java).setup().get()
        waitUntil { picker.binding.rvImages.adapter!!.itemCount == 1 }
        item(picker.binding.rvImages, 0).performClick()
        assertEquals(TestHost.app.getString(R.string.common_video_length_error), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(picker).nextStartedActivity)
    }

    /**
     * My Themes starts empty, and its empty view switches the pager to page 1. After an image and
     * then a video are applied, the grid lists the video first with its applied badge; the image
     * follows, and clicking it opens details with create false.
     */
    @Test
    fun myThemesShowsTheEmptyStateThenAppliedCreatedEntriesNewestFirst() {
        main.get().binding.btMyTheme.performClick()
        TestHost.idle(1)
        val theme = main.get().supportFragmentManager.fragments.filterIsInstance<ThemeFragment>().single()
        assertEquals(View.VISIBLE, theme.binding.layoutEmpty.visibility)
        theme.binding.layoutEmpty.performClick()
        TestHost.idle(1)
        assertEquals(1, main.get().binding.viewPager.currentItem)

        val paths = listOf(file("a.jpg"), file("b.mp4"))
        for ((i, path) in paths.withIndex()) {
            // Index 0 is the a.jpg image and index 1 the b.mp4 video, each opened in create mode
            // and then applied.
            DetailsActivity.start(main.get(), CallScreen(i == 1, path), true)
            val details = TestHost.followStart()!!.get() as DetailsActivity
            TestHost.idle(1)
            details.binding.btnApply.performClick()
            TestHost.idle(31)
        }
        main.get().binding.btMyTheme.performClick()
        waitUntil { theme.binding.rvMediaGrid.adapter!!.itemCount == 2 }
        assertEquals(View.GONE, theme.binding.layoutEmpty.visibility)
        // Only the newest entry, the last one applied, shows the applied badge.
        assertEquals(listOf(View.VISIBLE, View.GONE), (0..1).map { item(theme.binding.rvMediaGrid, it).findViewById<View>(R.id.tvApplied).visibility })
        item(theme.binding.rvMediaGrid, 1).performClick()
        assertEquals(CallScreen(false, paths[0]) to false, detailsExtras(shadowOf(main.get()).nextStartedActivity))
    }
}
