package com.velveza.colorphonecall

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * What Android does for the app and Robolectric does not: it starts the content providers of the merged manifest
 * (androidx.startup's and Firebase's), and it follows the activity starts.
 */
object TestHost {
    val app: Application get() = RuntimeEnvironment.getApplication()

    @Suppress("UNCHECKED_CAST")
    fun startProviders() {
        // GET_PROVIDERS fills providers from the merged manifest; it is null when none are
        // declared.
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS)
        info.providers?.forEach {
            // Each provider class must be on the test classpath, or Class.forName throws
            // ClassNotFoundException.
            Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
        }
    }

    fun idle(seconds: Long = 10) {
        // Advances the paused main looper's clock, running every task due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
    }

    /**
     * setup() takes the activity through create, start, postCreate, resume and visible, as a real
     * launch does.
     */
    @Suppress("UNCHECKED_CAST")
    fun launch(intent: Intent): ActivityController<Activity> =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()

    /** The next activity the app started, launched as Android would, or null. */
    fun followStart(): ActivityController<Activity>? = shadowOf(app).nextStartedActivity?.let { launch(it) }

    fun visibleTexts(activity: Activity): List<String> {
        val texts = mutableListOf<String>()
        fun walk(v: View) {
            // isShown is false when the view or any ancestor is hidden, so hidden subtrees are
            // skipped whole.
            if (!v.isShown) return
            // Blank texts are dropped.
            if (v is TextView && v.text.isNotBlank()) texts += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return texts
    }
}
