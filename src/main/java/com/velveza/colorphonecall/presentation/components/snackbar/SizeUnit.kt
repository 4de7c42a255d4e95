/*
 * Unit for Padding and Margin values: density-independent pixels or raw pixels.
 */
package com.velveza.colorphonecall.presentation.components.snackbar

enum class SizeUnit {
    DP, PX
}
