/*
 * Robolectric tests for incoming calls. ScreeningService.onScreenCall looks the caller up in the
 * contacts provider registered in setUp and stores the result in CallUtils. Phone-state broadcasts
 * start CallStateService, which draws the call screen in an overlay; tests read that overlay from
 * ShadowWindowManagerImpl. The Telecom shadow records answer and reject requests in a shared list
 * that setUp clears, and flashOn sets up a torch camera whose blinking is checked with the main
 * looper clock.
 */
package com.velveza.colorphonecall.service

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract.PhoneLookup
import android.telecom.TelecomManager
import android.telephony.TelephonyManager
import android.view.View
import android.widget.TextView
import com.velveza.colorphonecall.R
import com.velveza.colorphonecall.TestHost
import com.velveza.colorphonecall.data.local.AppPreferences
import com.velveza.colorphonecall.domain.model.CallScreen
import com.velveza.colorphonecall.utils.CallUtils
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
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.CallDetailsBuilder
import org.robolectric.shadows.ShadowCallScreeningService
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowTelecomManager
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.time.Duration

/**
 * Installs the Telecom shadow for every TelecomManager in each test here.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [IncomingCallTest.Telecom::class])
class IncomingCallTest {
    /** Records what the call screen asks of the telephony stack. */
    @Implements(TelecomManager::class)
    class Telecom : ShadowTelecomManager() {
        @Implementation
        override fun acceptRingingCall() {
            // Records the request instead of answering a call.
            calls += "accept"
        }

        @Implementation
        override fun endCall(): Boolean {
            calls += "end"
            return true
        }

        companion object {
            /**
             * Kept in the companion so every shadow instance writes to one list; it is cleared in
             * setUp because it outlives each test.
             */
            val calls = mutableListOf<String>()
        }
    }

    private val app get() = TestHost.app
    /**
     * A new AppPreferences on each access, reading the app's stored values.
     */
    private val prefs get() = AppPreferences(app)
    private val camera get() = app.getSystemService(CameraManager::class.java)
    /**
     * The views currently added to the window manager; the call overlay is expected to be the only
     * one.
     */
    private val views get() = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(Context.WINDOW_SERVICE)).views

    @Before
    fun setUp() {
        Telecom.calls.clear()
        CallUtils.clear()
        // Overlays are allowed by default; one test turns them off.
        ShadowSettings.setCanDrawOverlays(true)
        val contacts = mapOf("5551234567" to "Alice")
        // Answers lookups keyed on the last path segment, the number: "5551234567" yields one row
        // (id 7, Alice), and any other number an empty cursor.
        ShadowContentResolver.registerProviderInternal("com.android.contacts", object : ContentProvider() {
            override fun onCreate() = true
            override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
                MatrixCursor(arrayOf(PhoneLookup._ID, PhoneLookup.DISPLAY_NAME)).apply {
                    contacts[uri.lastPathSegment]?.let { addRow(arrayOf(7L, it)) }
                }
            override fun getType(uri: Uri): String? = null
            override fun insert(uri: Uri, values: ContentValues?): Uri? = null
            override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
            override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
        })
    }

    /**
     * Turns on the flash preference and grants the camera permission.
     */
    private fun flashOn() {
        prefs.isFlashModeOn = true
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // The first listed camera (a front one) has no flash unit; the torch is the second.
        shadowOf(camera).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
        val back = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(back).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
        // Camera "1" reports a flash unit, so torch checks in the tests read that id.
        shadowOf(camera).addCamera("1", back)
    }

    /**
     * Builds and creates the service, screens one call with a tel: handle, and returns the service
     * for inspection.
     */
    private fun screenCall(number: String) =
        Robolectric.buildService(ScreeningService::class.java).create().get().also {
            it.onScreenCall(CallDetailsBuilder.newBuilder().setHandle(Uri.parse("tel:$number")).build())
        }

    /** Broadcasts the phone state and runs the service start it leads to, in [running] if given. */
    private fun phoneState(
        state: String, number: String? = null, running: ServiceController<CallStateService>? = null
    ): ServiceController<CallStateService> {
        app.sendBroadcast(
            Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number)
        )
        // Runs the broadcast's receiver, which is expected to start CallStateService.
        shadowOf(Looper.getMainLooper()).idle()
        val start = shadowOf(app).nextStartedService
        // A running controller gets the new intent, so later states reach the same service;
        // otherwise a new service is built and created.
        val service = running?.withIntent(start) ?: Robolectric.buildService(CallStateService::class.java, start).create()
        // Runs onStartCommand with start id 1, then idles so posted work such as drawing the
        // overlay completes.
        return service.startCommand(0, 1).also { shadowOf(Looper.getMainLooper()).idle() }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * An applied image screen shows the contact name Alice and the number grouped 4-3-3 as
     * "5551-234-567". The image view is shown, not the video view. The torch blinks with 500 ms
     * steps: on, off after 500 ms, on again after 500 more. Answer asks telecom to accept, removes
     * the overlay and stops the service.
     */
    @Test
    fun ringingShowsTheAppliedScreenWithTheCallerAndAnswers() {
        prefs.currentCallScreen = CallScreen(false, null).apply { suffix = "1.jpg" }
        flashOn()
        screenCall("5551234567")
        val service = phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5551234567")

        val overlay = views.single()
        assertEquals("Alice", overlay.text(R.id.tvName))
        assertEquals("5551-234-567", overlay.text(R.id.tvPhoneNumber))
        assertEquals(View.VISIBLE, overlay.findViewById<View>(R.id.imgCallImageView).visibility)
        assertEquals(View.GONE, overlay.findViewById<View>(R.id.callVideoView).visibility)
        assertTrue(shadowOf(camera).getTorchMode("1"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertFalse(shadowOf(camera).getTorchMode("1"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue(shadowOf(camera).getTorchMode("1"))

        overlay.findViewById<View>(R.id.imgAnswer).performClick()
        assertEquals(listOf("accept"), Telecom.calls)
        assertTrue(views.isEmpty())
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
    }

    /**
     * An applied video screen shows the video view. Reject ends the call, removes the overlay and
     * stops the service. Then for both OFFHOOK and IDLE, a second state sent to the running
     * service removes its overlay and stops it, and the torch is off two seconds later.
     */
    @Test
    fun rejectOrTheCallEndingRemovesTheScreen() {
        prefs.currentCallScreen = CallScreen(true, null).apply { suffix = "1.mp4" }
        flashOn()
        // Ringing with no number still draws the screen.
        val rejected = phoneState(TelephonyManager.EXTRA_STATE_RINGING)
        val overlay = views.single()
        assertEquals(View.VISIBLE, overlay.findViewById<View>(R.id.callVideoView).visibility)
        assertEquals(View.GONE, overlay.findViewById<View>(R.id.imgCallImageView).visibility)
        overlay.findViewById<View>(R.id.imgReject).performClick()
        assertEquals(listOf("end"), Telecom.calls)
        assertTrue(views.isEmpty())
        assertTrue(shadowOf(rejected.get()).isStoppedBySelf)
        rejected.destroy()

        for (end in listOf(TelephonyManager.EXTRA_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_IDLE)) {
            val service = phoneState(TelephonyManager.EXTRA_STATE_RINGING)
            assertEquals(1, views.size)
            phoneState(end, running = service)
            assertTrue(views.isEmpty())
            assertTrue(shadowOf(service.get()).isStoppedBySelf)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            assertFalse(shadowOf(camera).getTorchMode("1"))
        }
    }

    /**
     * Without overlay permission the service shows a toast with the permission request title,
     * draws nothing and stops itself.
     */
    @Test
    fun withoutOverlayPermissionOnlyTheRequestShows() {
        prefs.currentCallScreen = CallScreen(false, null).apply { suffix = "1.jpg" }
        ShadowSettings.setCanDrawOverlays(false)
        val service = phoneState(TelephonyManager.EXTRA_STATE_RINGING)
        assertEquals(app.getString(R.string.common_request_permission_title), ShadowToast.getTextOfLatestToast())
        assertTrue(views.isEmpty())
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
    }

    /**
     * No screen applied, so a ringing state only stops the service.
     */
    @Test
    fun withNothingAppliedTheServiceStopsAndDrawsNothing() {
        val service = phoneState(TelephonyManager.EXTRA_STATE_RINGING)
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
        assertTrue(views.isEmpty())
    }

    /**
     * A number with no contact row is stored as given, and the name becomes "Unknown".
     */
    @Test
    fun callerNotInContactsIsUnknown() {
        screenCall("5550000")
        assertEquals("5550000", CallUtils.currentPhoneNumber)
        assertEquals("Unknown", CallUtils.currentPhoneName)
    }

    /**
     * The avatar from an earlier caller is set, screening Alice clears it, and the call is allowed
     * to ring.
     */
    @Test
    fun screeningLetsTheCallRingAndDropsTheLastCallersAvatar() {
        CallUtils.currentAvatar = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        // Alice's photo can't be opened.
        val service = screenCall("5551234567")
        // lastRespondToCallInput is an Optional; get() fails if the service never responded.
        val response = Shadow.extract<ShadowCallScreeningService>(service).lastRespondToCallInput.get().callResponse
        assertFalse(response.disallowCall)
        assertEquals("Alice", CallUtils.currentPhoneName)
        assertNull(CallUtils.currentAvatar)
    }
}
