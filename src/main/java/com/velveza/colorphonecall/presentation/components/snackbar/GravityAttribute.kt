/*
 * Top or bottom placement choices for a custom snackbar, valid under both attribute interfaces.
 */
package com.velveza.colorphonecall.presentation.components.snackbar

sealed class GravityAttribute : CustomSnackBarAttribute, CustomSnackBarLayoutAttribute {
    object Top : GravityAttribute()
    object Bottom : GravityAttribute()
}
