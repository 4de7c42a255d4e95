/*
 * Checks and requests the permissions the call-screen features depend on: phone and contacts
 * runtime permissions through PermissionX, the call-screening role, and the draw-over-apps
 * permission. The request functions report through a Boolean callback or, for the overlay, by
 * opening a settings screen, while the check functions read state synchronously so callers can
 * re-check after returning from settings. When the getprop value read by getSystemProperty is
 * non-blank, overlay handling takes a separate path: checks use reflective AppOpsManager calls and
 * requests open a permission editor chosen by the parsed version number.
 */
package com.velveza.colorphonecall.presentation.utils

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.app.role.RoleManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Binder
import android.provider.Settings
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.velveza.colorphonecall.R
import com.permissionx.guolindev.PermissionX
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.lang.reflect.Method

object PermissionUtils {
    const val REQUEST_OVERLAY_PERMISSIONS = 404
    /**
     * Only permissions not yet granted are collected; if all three are already held, the callback
     * gets true at once and no dialog is shown.
     */
    fun requestPhonePermissions(activity: Activity, callback: (Boolean) -> Unit) = with(activity) {
        val phonePermissions = arrayListOf<String>()
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_PHONE_STATE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            phonePermissions.add(Manifest.permission.READ_PHONE_STATE)
        }
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CALL_PHONE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            phonePermissions.add(Manifest.permission.CALL_PHONE)
        }
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ANSWER_PHONE_CALLS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            phonePermissions.add(Manifest.permission.ANSWER_PHONE_CALLS)
        }
        if (phonePermissions.isNotEmpty()) {
            // The cast throws ClassCastException for an Activity that is not a FragmentActivity.
            // Permissions forwarded to settings get a dialog offering the app settings page, and
            // the callback receives true only when every listed permission ends up granted.
            PermissionX.init(this as FragmentActivity).permissions(phonePermissions)
                .onForwardToSettings { scope, deniedList ->
                    scope.showForwardToSettingsDialog(
                        deniedList,
                        this.getString(R.string.common_go_to_setting_title),
                        this.getString(R.string.common_txt_ok),
                        this.getString(R.string.common_txt_cancel)
                    )
                }
                .request { allGranted, _, _ ->
                    if (allGranted) callback(true) else callback(false)
                }
        } else {
            callback(true)
        }
    }

    /**
     * Unlike requestPhonePermissions, this always goes through PermissionX, even when
     * READ_CONTACTS is already held, and it needs a FragmentActivity for the same cast.
     */
    fun requestContactPermission(activity: Activity, callback: (Boolean) -> Unit) = with(activity) {
        PermissionX.init(this as FragmentActivity).permissions(Manifest.permission.READ_CONTACTS)
            .onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(
                    deniedList,
                    this.getString(R.string.common_go_to_setting_title),
                    this.getString(R.string.common_txt_ok),
                    this.getString(R.string.common_txt_cancel)
                )
            }
            .request { allGranted, _, _ ->
                if (allGranted) callback(true) else callback(false)
            }
    }

    /**
     * Does nothing when hasOverlayPermission already returns true; otherwise opens either the
     * version-specific editor or the system overlay screen for this package.
     */
    fun requestOverlayPermission(context: Context) = with(context) {
        if (!hasOverlayPermission(this)) {
            if (isMiUi()) {
                goToXiaomiPermissions(this)
            } else {
                val intent = Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:$packageName")
                ).apply {
                    // NEW_TASK lets a non-Activity context such as a service start this screen; an
                    // Activity goes without it, since NEW_TASK cancels its result at once.
                    if (this@with !is Activity) flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                // From an Activity the result comes back to its onActivityResult with request code
                // REQUEST_OVERLAY_PERMISSIONS, where it can call hasOverlayPermission again; other
                // contexts get no result back.
                if (this is Activity) {
                    startActivityForResult(intent, REQUEST_OVERLAY_PERMISSIONS)
                } else {
                    startActivity(intent)
                }
            }
        }
    }
    /**
     * RoleManager and ROLE_CALL_SCREENING exist only from API 29 on.
     */
    fun hasCallScreeningRole(context: Context): Boolean = with(context) {
        val roleManager = getSystemService(Context.ROLE_SERVICE) as RoleManager
        return roleManager.isRoleHeld(RoleManager.ROLE_CALL_SCREENING)
    }

    fun isReadContactGranted(context: Context) = ContextCompat.checkSelfPermission(
        context,
        Manifest.permission.READ_CONTACTS
    ) == PackageManager.PERMISSION_GRANTED

    /**
     * True only when READ_PHONE_STATE, CALL_PHONE and ANSWER_PHONE_CALLS are all granted, the same
     * set requestPhonePermissions asks for.
     */
    fun arePhonePermissionsGranted(context: Context): Boolean = with(context) {
        val isReadPhoneStateGranted = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.READ_PHONE_STATE
        ) == PackageManager.PERMISSION_GRANTED
        val isCallPhoneGranted = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.CALL_PHONE
        ) == PackageManager.PERMISSION_GRANTED
        val isAnswerPhoneCallsGranted = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.ANSWER_PHONE_CALLS
        ) == PackageManager.PERMISSION_GRANTED

        return isReadPhoneStateGranted && isCallPhoneGranted && isAnswerPhoneCallsGranted
    }

    /**
     * On the isMiUi path both app-op checks must report MODE_ALLOWED; elsewhere
     * Settings.canDrawOverlays decides alone.
     */
    fun hasOverlayPermission(context: Context): Boolean = with(context) {
        return if (isMiUi()) {
            canDrawOverlayXiaomi(this) && isShowOnLockScreenPermissionEnable(this)
        } else {
            Settings.canDrawOverlays(this)
        }
    }

    /**
     * The && chain stops at the first missing grant, so later checks, including the reflective
     * ones inside hasOverlayPermission, run only when the earlier ones pass.
     */
    fun isAllPermissionGranted(context: Context): Boolean {
        return hasCallScreeningRole(context) && isReadContactGranted(context) && arePhonePermissionsGranted(context)
                && hasOverlayPermission(context)
    }

    /**
     * Any non-blank value of the property counts as a match; null from a failed getprop read, or a
     * blank line, counts as no match.
     */
    fun isMiUi(): Boolean {
        val miUi = getSystemProperty("ro.miui.ui.version.name")
        return miUi.isNullOrBlank().not()
    }

    private fun goToXiaomiPermissions(context: Context) {
        val versionCode = getMiuiVersion()
        // Only versions 7 and 8 open an editor; any other value, including -1 from a failed parse,
        // only logs and opens nothing.
        when (versionCode) {
            7 -> goToMiuiPermissionActivity_V7(context)
            8 -> goToMiuiPermissionActivity_V8(context)
            else -> Log.e(
                "ColorPhoneCall",
                "this is a special MIUI rom version, its version code $versionCode"
            )
        }
    }

    /**
     * The V7 and V8 helpers differ only in the target activity class; both add NEW_TASK because
     * the context may not be an Activity, and check resolution first so startActivity is not
     * called for an intent nothing handles.
     */
    private fun goToMiuiPermissionActivity_V7(context: Context) {
        val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
        intent.setClassName(
            "com.miui.securitycenter",
            "com.miui.permcenter.permissions.AppPermissionsEditorActivity"
        )
        intent.putExtra("extra_pkgname", context.packageName)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (isIntentAvailable(intent, context)) {
            context.startActivity(intent)
        } else {
            Log.e("ColorPhoneCall", "Intent is not available!")
        }
    }

    private fun goToMiuiPermissionActivity_V8(context: Context) {
        val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
        intent.setClassName(
            "com.miui.securitycenter",
            "com.miui.permcenter.permissions.PermissionsEditorActivity"
        )
        intent.putExtra("extra_pkgname", context.packageName)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (isIntentAvailable(intent, context)) {
            context.startActivity(intent)
        } else {
            Log.e("ColorPhoneCall", "Intent is not available!")
        }
    }

    private fun getMiuiVersion(): Int {
        val version = getSystemProperty("ro.miui.ui.version.name")
        version?.let {
            try {
                // Drops the first character and parses the rest, so a value such as V8 gives 8; a
                // value too short or not numeric after its first character throws, is logged, and
                // the function returns -1.
                return it.substring(1).toInt()
            } catch (e: Exception) {
                Log.e("ColorPhoneCall", "get miui version code error, version : $version")
                Log.e("ColorPhoneCall", Log.getStackTraceString(e))
            }
        }
        return -1
    }

    private fun isIntentAvailable(intent: Intent?, context: Context): Boolean {
        // At least one activity must match the intent under MATCH_DEFAULT_ONLY; a null intent
        // counts as unavailable.
        return intent != null && context.packageManager.queryIntentActivities(
            intent,
            PackageManager.MATCH_DEFAULT_ONLY
        ).size > 0
    }

    /**
     * Calls checkOpNoThrow(op, uid, package) by reflection with op code 10020 and reports true
     * only for MODE_ALLOWED; any exception, such as the method being absent or the result not an
     * Int, leaves false.
     */
    private fun isShowOnLockScreenPermissionEnable(context: Context): Boolean {
        var result = false
        try {
            val manager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            val method: Method = AppOpsManager::class.java.getDeclaredMethod(
                "checkOpNoThrow", Integer.TYPE, Integer.TYPE, String::class.java
            )
            val ret = method.invoke(
                manager,
                10020,
                Binder.getCallingUid(),
                context.packageName
            ) as Int
            result = AppOpsManager.MODE_ALLOWED == ret
        } catch (e: Exception) {
            // Reflection failure is treated as not granted
        }
        return result
    }

    /**
     * Same reflective check as isShowOnLockScreenPermissionEnable, with op code 24.
     */
    private fun canDrawOverlayXiaomi(context: Context): Boolean {
        var result = false
        try {
            val manager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            val method: Method = AppOpsManager::class.java.getDeclaredMethod(
                "checkOpNoThrow", Integer.TYPE, Integer.TYPE, String::class.java
            )
            val ret = method.invoke(
                manager,
                24,
                Binder.getCallingUid(),
                context.packageName
            ) as Int
            result = AppOpsManager.MODE_ALLOWED == ret
        } catch (e: Exception) {
            // Reflection failure is treated as not granted
        }
        return result
    }
    private fun getSystemProperty(propName: String): String? {
        var reader: BufferedReader? = null
        var process: Process? = null
        try {
            // Runs the getprop shell command and returns only its first output line; an
            // IOException gives null, and the finally block closes the reader and destroys the
            // process on both paths.
            process = Runtime.getRuntime().exec("getprop $propName")
            reader = BufferedReader(
                InputStreamReader(
                    process.inputStream
                ), 1024
            )
            return reader.readLine()
        } catch (ex: IOException) {
            return null
        } finally {
            if (reader != null) {
                try {
                    reader.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            process?.destroy()
        }
    }
}
