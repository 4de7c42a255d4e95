/*
 * Icon options: none, an icon resource, or a tint with an optional force flag.
 */
package com.velveza.colorphonecall.presentation.components.snackbar

sealed class IconAttribute : CustomSnackBarAttribute {
    object NoIcon : IconAttribute()
    data class Icon(val iconRes: Int) : IconAttribute()
    data class IconColor(val iconTint: Int, val forceTintColor: Boolean = false) : IconAttribute()
}
