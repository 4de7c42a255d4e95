package com.velveza.colorphonecall

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app's start (README): the manifest's Application and launcher activity inside Robolectric, the start-up
 * left to run, and each screen that shows printed with its visible texts. Not a test (surefire does not pick
 * the name up): run it with `mvn -B -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {
    @Test
    fun start() {
        // Providers start before the launch, so Firebase and androidx.startup are ready when the
        // Application's screens run.
        TestHost.startProviders()
        val app = TestHost.app
        var screen = TestHost.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        // At most eight screens; the loop ends early once no further activity was started.
        repeat(8) {
            // Ten seconds of looper time lets delayed start-up work, such as a splash timer, run
            // before printing.
            TestHost.idle()
            val activity = screen.get()
            println("Screen: ${activity.javaClass.simpleName}")
            TestHost.visibleTexts(activity).forEach { println("  $it") }
            screen = TestHost.followStart() ?: return
        }
    }
}
