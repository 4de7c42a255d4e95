/*
 * Padding and margin options, each both a snackbar attribute and a layout attribute.
 */
package com.velveza.colorphonecall.presentation.components.snackbar

sealed class SizeAttribute : CustomSnackBarAttribute, CustomSnackBarLayoutAttribute {
    /**
     * Every side defaults to zero and the unit to DP, as in Margin.
     */
    data class Padding(
        val left: Int = 0, val top: Int = 0,
        val right: Int = 0, val bottom: Int = 0,
        val unit: SizeUnit = SizeUnit.DP
    ) : SizeAttribute()

    data class Margin(
        val left: Int = 0, val top: Int = 0,
        val right: Int = 0, val bottom: Int = 0,
        val unit: SizeUnit = SizeUnit.DP
    ) : SizeAttribute()
}
