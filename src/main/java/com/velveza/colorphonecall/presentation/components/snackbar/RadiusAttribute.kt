/*
 * Corner radius option, a bare Float with no unit field.
 */
package com.velveza.colorphonecall.presentation.components.snackbar

sealed class RadiusAttribute : CustomSnackBarAttribute {
    data class Radius(val radius: Float) : RadiusAttribute()
}
