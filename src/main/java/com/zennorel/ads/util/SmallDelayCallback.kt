package com.zennorel.ads.util

import android.os.Handler
import android.os.Looper

/**
 * Runs runnable on the main looper a short moment after being run, so the screen that ends an ad
 * step settles before the next one starts.
 */
class SmallDelayCallback(private val runnable: Runnable) : Runnable {
    override fun run() {
        // Each run posts its own call on a new main-looper Handler, so two runs run runnable
        // twice, each 300 ms later.
        Handler(Looper.getMainLooper()).postDelayed(runnable, DELAY_MILLIS)
    }

    private companion object {
        const val DELAY_MILLIS = 300L
    }
}
