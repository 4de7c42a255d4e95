/*
 * Draws a full-screen incoming-call overlay over other apps while the phone rings and tears it
 * down when the call state changes. Each start intent carries a call state and phone number;
 * onStartCommand enters the foreground and passes them to updateCallState, which builds the
 * overlay on the first ringing intent, refreshes caller name and avatar on later ringing intents,
 * and removes everything on any other state. The overlay shows the repository's chosen call screen
 * as a muted looping video or an image, with answer and reject buttons that act through
 * TelecomManager. When flash mode is on and camera permission is granted at creation, a
 * main-thread handler blinks the torch while ringing. CallUtils holds the current caller data and
 * is cleared when the overlay is torn down.
 */
package com.velveza.colorphonecall.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PixelFormat
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.provider.ContactsContract
import android.telecom.TelecomManager
import android.telephony.TelephonyManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.velveza.colorphonecall.R
import com.velveza.colorphonecall.data.local.AppRepository
import com.velveza.colorphonecall.domain.model.CallScreen
import com.velveza.colorphonecall.presentation.components.videoview.CustomVideoView
import com.velveza.colorphonecall.presentation.utils.Common
import com.velveza.colorphonecall.presentation.utils.PermissionUtils
import com.velveza.colorphonecall.presentation.utils.gone
import com.velveza.colorphonecall.presentation.utils.urlMedia
import com.velveza.colorphonecall.presentation.utils.visible
import com.velveza.colorphonecall.utils.CallUtils
import com.velveza.colorphonecall.utils.Constants
import dagger.hilt.android.AndroidEntryPoint
import de.hdodenhof.circleimageview.CircleImageView
import java.io.File
import javax.inject.Inject

@AndroidEntryPoint
class CallStateService : Hilt_CallStateService() {

    companion object {
        /**
         * The foreground notification is posted on this channel under id 1.
         */
        private const val CHANNEL_ID = "call_state_service_channel"
        private const val NOTIFICATION_ID = 1
    }

    private var windowManager: WindowManager? = null
    /**
     * Set by setupOverlay and only nulled in onDestroy; a non-null value makes later ringing
     * intents refresh the caller fields instead of adding a second overlay.
     */
    private var overlayView: View? = null
    private var currentCallScreen: CallScreen? = null
    /**
     * cameraManager, cameraId and handler are set only in onCreate and only when flash mode and
     * camera permission both hold then; otherwise they stay null and every torch call does
     * nothing.
     */
    private var cameraManager: CameraManager? = null
    private var cameraId: String? = null
    /**
     * Tracks the last torch mode that was set without error, so the runnable knows which way to
     * toggle.
     */
    private var isFlashLightOn: Boolean = false
    private var handler: Handler? = null
    // Toggles the torch every 500 ms while the phone is ringing
    private val runnable: Runnable = object : Runnable {
        override fun run() {
            if (isFlashLightOn) {
                flashLightOff()
            } else {
                flashLightOn()
            }
            // Reposting itself keeps the blink going until stopFlashing removes the callback; at
            // 500 ms per toggle the torch completes one on-off cycle per second.
            handler?.postDelayed(this, 500)
        }
    }
    @Inject
    lateinit var appRepository: AppRepository

    /**
     * The service is only started, never bound.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        // The generated Hilt base class injects appRepository during super.onCreate, so this call
        // must come before appRepository is read below.
        super.onCreate()
        windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
        // Flash setup is decided once here; if flash mode is switched on after creation, handler
        // stays null and startFlashing posts nothing.
        if (appRepository.isFlashModeOn() && isCameraPermissionGranted()) {
            cameraManager = getSystemService(CAMERA_SERVICE) as CameraManager
            try {
                // Uses the first listed camera that has a flash unit as the torch; none leaves it null.
                cameraId = cameraManager?.cameraIdList?.firstOrNull {
                    cameraManager?.getCameraCharacteristics(it)?.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true
                }
            } catch (e: CameraAccessException) {
                e.printStackTrace()
            }
            handler = Handler(Looper.getMainLooper())
        }
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        // Runs on every start; creating a channel with an existing id does not add a second
        // channel.
        createNotificationChannel()
        val notification = createNotification()

        // startForeground comes before updateCallState, so even a start that stops at once because
        // of missing overlay permission has entered the foreground.
        startForeground(NOTIFICATION_ID, notification)

        val callState = intent.getStringExtra(Constants.CALL_STATE_KEY)
        val phoneNumber = intent.getStringExtra(Constants.PHONE_NUMBER_KEY)
        updateCallState(callState, phoneNumber)

        // With START_NOT_STICKY the system does not restart the service with a null intent after
        // it is killed, which the non-null Intent parameter relies on.
        return START_NOT_STICKY
    }

    private fun updateCallState(
        callState: String?,
        phoneNumber: String? = null
    ) {
        val canDrawOverlays = PermissionUtils.hasOverlayPermission(this)
        // Without overlay permission nothing is drawn and the service stops.
        if (!canDrawOverlays) {
            Toast.makeText(
                this,
                getString(R.string.common_request_permission_title),
                Toast.LENGTH_LONG
            ).show()
            stopSelf()
            return
        }
        // Any state other than ringing, including a missing extra, takes the teardown branch.
        if (callState == TelephonyManager.EXTRA_STATE_RINGING) {
            // The first ringing intent builds the overlay from CallUtils data; a later ringing
            // intent with a number updates the existing views from that number.
            if (overlayView == null) {
                setupOverlay()
                if (appRepository.isFlashModeOn()) {
                    if (isCameraPermissionGranted()) {
                        startFlashing()
                    }
                }
            } else {
                if (!phoneNumber.isNullOrEmpty()) {
                    val tvPhoneNumber =
                        overlayView?.findViewById<TextView>(R.id.tvPhoneNumber)
                    val tvName =
                        overlayView?.findViewById<TextView>(R.id.tvName)
                    val imgAvatar =
                        overlayView?.findViewById<CircleImageView>(R.id.imgProfile)
                    // formatPhoneNumber is an extension defined in CallUtils, brought into scope
                    // with with.
                    tvPhoneNumber?.text = with(CallUtils) { phoneNumber.formatPhoneNumber() }
                    // Inside this branch phoneNumber is non-empty, so the else arm is not reached; a
                    // lookup with no match shows the unknown caller text.
                    tvName?.text = if (phoneNumber.isNotEmpty()) {
                        try {
                            getContactNameFromPhoneNumber(this, phoneNumber) ?: getString(R.string.common_unknown_caller_name)
                        } catch (_: Exception) {
                            getString(R.string.common_unknown_caller_name)
                        }
                    } else {
                        getString(R.string.common_unknown_caller_name)
                    }
                    try {
                        // A cached avatar in CallUtils is used first; only without one is the
                        // contact photo looked up, and a lookup that finds none passes null, which
                        // leaves the view without a bitmap.
                        CallUtils.currentAvatar?.let {
                            imgAvatar?.setImageBitmap(it)
                        } ?: run {
                            if (phoneNumber.isNotEmpty()) {
                                imgAvatar?.setImageBitmap(getContactAvatarFromPhoneNumber(this, phoneNumber))
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } else {
            try {
                // The overlay may never have been added, or may already be removed after answer,
                // reject or a missing call screen; the exception from removing it again is
                // ignored.
                windowManager?.removeView(overlayView)
            } catch (_: Exception) {
            }
            if (appRepository.isFlashModeOn()) {
                if (isCameraPermissionGranted()) {
                    stopFlashing()
                }
            }
            stopSelf()
            CallUtils.clear()
        }
    }

    private fun setupOverlay() {
        // Inflated with no parent, so the window layout params below decide its size.
        overlayView = LayoutInflater.from(this).inflate(R.layout.activity_incoming, null)

        // TYPE_APPLICATION_OVERLAY needs the overlay permission checked in updateCallState; the
        // flags make the full-screen window show over the lock screen, turn the screen on and keep
        // it on, while FLAG_NOT_FOCUSABLE keeps key input from going to it.
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
            PixelFormat.TRANSLUCENT
        )
        params.gravity = Gravity.TOP

        windowManager?.addView(overlayView, params)
        // Must run after addView, because a missing call screen makes it remove the view it was
        // just given.
        initializeUiComponents()
    }

    private fun initializeUiComponents() {
        val callVideoView = overlayView?.findViewById<CustomVideoView>(R.id.callVideoView)
        val callImageView = overlayView?.findViewById<ImageView>(R.id.imgCallImageView)
        val imgAnswer = overlayView?.findViewById<ImageView>(R.id.imgAnswer)
        val imgReject = overlayView?.findViewById<ImageView>(R.id.imgReject)
        val tvPhoneNumber = overlayView?.findViewById<TextView>(R.id.tvPhoneNumber)
        val tvName = overlayView?.findViewById<TextView>(R.id.tvName)
        val imgAvatar = overlayView?.findViewById<CircleImageView>(R.id.imgProfile)
        // The first fill uses the caller data already held in CallUtils; phone number and name are
        // not looked up here.
        tvPhoneNumber?.text = with(CallUtils) { currentPhoneNumber.formatPhoneNumber() }
        tvName?.text = CallUtils.currentPhoneName
        CallUtils.currentAvatar?.let {
            imgAvatar?.setImageBitmap(it)
        }
        try {
            currentCallScreen = appRepository.getCurrentCallScreen()
            // With no chosen call screen the overlay just added is removed and the service stops.
            if (currentCallScreen == null) {
                windowManager?.removeView(overlayView)
                stopSelf()
            } else {
                setUpBackGround(callVideoView, callImageView)
            }
        } catch (e: Exception) {
            stopSelf()
            try {
                windowManager?.removeView(overlayView)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            CallUtils.clear()
            e.printStackTrace()
        }
        // Answering or rejecting ends this overlay the same way: the call action, removal of the
        // view, stopSelf and a clear of CallUtils.
        imgAnswer?.setOnClickListener {
            answerCall()
            try {
                windowManager?.removeView(overlayView)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            stopSelf()
            CallUtils.clear()
        }
        imgReject?.setOnClickListener {
            rejectCall()
            try {
                windowManager?.removeView(overlayView)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            stopSelf()
            CallUtils.clear()
        }
    }

    private fun answerCall() {
        // acceptRingingCall and endCall both need the ANSWER_PHONE_CALLS permission to succeed.
        val telecomManager = getSystemService(Context.TELECOM_SERVICE) as TelecomManager
        telecomManager.acceptRingingCall()
    }

    private fun rejectCall() {
        val telecomManager = getSystemService(Context.TELECOM_SERVICE) as TelecomManager
        telecomManager.endCall()
    }

    private fun setUpBackGround(
        callVideoView: CustomVideoView?,
        callImageView: ImageView?,
    ) {
        // isVideo picks the video view and hides the image view, or the reverse.
        if (currentCallScreen?.isVideo == true) {
            callVideoView?.visible()
            callImageView?.gone()
            currentCallScreen?.suffix?.let {
                // The suffix names a file under the app's external files media folder; if
                // resourcePath below also points to a valid file, its path is set second and
                // replaces this one.
                val file = File(this.getExternalFilesDir(null), "media/$it")
                callVideoView?.apply {
                    setVideoPath(file.path)
                    this.setOnPreparedListener { mp: MediaPlayer ->
                        mp.isLooping = true
                        // Left and right volume are both zero, and looping restarts the clip, so
                        // the video plays silently for as long as the overlay stays.
                        mp.setVolume(0F, 0F)
                    }
                    start()
                }
            }

            currentCallScreen?.resourcePath?.let { resPath ->
                if (Common.isFileValid(resPath)) {
                    callVideoView?.apply {
                        setVideoPath(resPath)
                        this.setOnPreparedListener { mp: MediaPlayer ->
                            mp.isLooping = true
                            mp.setVolume(0F, 0F)
                        }
                        start()
                    }
                }
            }
        } else {
            callVideoView?.gone()
            callImageView?.visible()
            // The URL image is requested first; a valid resourcePath then loads into the same
            // view, and Glide drops the earlier request for that target, so the local file wins.
            currentCallScreen?.urlMedia?.let {
                callImageView?.let { imgView -> Glide.with(this).load(it).into(imgView) }
            }
            currentCallScreen?.resourcePath?.let { resPath ->
                if (Common.isFileValid(resPath)) {
                    callImageView?.let { imgView -> Glide.with(this).load(resPath).into(imgView) }
                }
            }
        }
    }

    /**
     * Checked anew at each use, since the grant can change while the service runs.
     */
    private fun isCameraPermissionGranted(): Boolean {
        return ContextCompat.checkSelfPermission(
            this, android.Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun flashLightOn() {
        try {
            // A null cameraId, from no flash camera or no flash setup, skips the toggle and leaves
            // isFlashLightOn unchanged.
            cameraId?.let {
                cameraManager?.setTorchMode(it, true)
                isFlashLightOn = true
            }
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
    }

    private fun flashLightOff() {
        try {
            cameraId?.let {
                cameraManager?.setTorchMode(it, false)
                isFlashLightOn = false
            }
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
    }

    private fun startFlashing() {
        handler?.post(runnable)
    }

    private fun stopFlashing() {
        // Removing the callback first stops further toggles, so the following off call leaves the
        // torch dark.
        handler?.removeCallbacks(runnable)
        flashLightOff()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Caller data is cleared here only if an overlay was created during this service instance.
        if (overlayView != null) {
            overlayView = null
            CallUtils.clear()
        }
        if (appRepository.isFlashModeOn()) {
            if (isCameraPermissionGranted()) {
                stopFlashing()
            }
        }
    }

    private fun createNotificationChannel() {
        val name = getString(R.string.app_name)
        val descriptionText = getString(R.string.app_name)
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val channel = NotificationChannel(CHANNEL_ID, name, importance).apply {
            description = descriptionText
        }
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }

    private fun createNotification(): Notification {
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(getString(R.string.app_name))
            .setSmallIcon(R.drawable.ic_phone)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .build()
    }

    private fun getContactNameFromPhoneNumber(
        context: Context,
        phoneNumber: String
    ): String? {
        // PhoneLookup's filter URI matches the number against contacts; encoding keeps characters
        // such as plus signs and spaces intact in the path.
        val uri: Uri = Uri.withAppendedPath(
            ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber)
        )
        val projection = arrayOf(ContactsContract.PhoneLookup.DISPLAY_NAME)
        context.contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                // Returns the first match's display name; the one-column projection ensures the
                // column index is found.
                return cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME))
            }
        }
        return null
    }

    private fun getContactAvatarFromPhoneNumber(
        context: Context, phoneNumber: String
    ): Bitmap? {
        val uri: Uri = Uri.withAppendedPath(
            ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber)
        )
        // A null projection returns all columns, which includes the _ID used to build the photo
        // URI.
        context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val contactId =
                    cursor.getLong(cursor.getColumnIndex(ContactsContract.PhoneLookup._ID))
                // Builds the contact's URI from its id, then appends the photo directory to it.
                val photoUri = Uri.withAppendedPath(
                    ContentUris.withAppendedId(
                        ContactsContract.Contacts.CONTENT_URI, contactId
                    ), ContactsContract.Contacts.Photo.CONTENT_DIRECTORY
                )
                // A contact without a photo gives null from openInputStream, and null is returned.
                val inputStream = context.contentResolver.openInputStream(photoUri)
                inputStream?.use {
                    return BitmapFactory.decodeStream(it)
                }
            }
        }
        return null
    }

}
