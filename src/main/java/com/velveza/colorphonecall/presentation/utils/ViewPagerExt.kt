/*
 * Wraps ViewPager page-change listening so callers pass one lambda that receives the newly
 * selected position, ignoring scroll progress and scroll-state changes.
 */
package com.velveza.colorphonecall.presentation.utils

import androidx.viewpager.widget.ViewPager

fun ViewPager.onPageChanged(onPageChanged: (Int) -> Unit) {
    this.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            // Do nothing
        }

        // Each call adds another listener, so calling it twice makes both lambdas fire.
        override fun onPageSelected(position: Int) {
            onPageChanged(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
            // Do nothing
        }
    })
}
