/*
 * Slide or fade animation choices for a custom snackbar, valid under both attribute interfaces.
 */
package com.velveza.colorphonecall.presentation.components.snackbar

sealed class AnimationAttribute : CustomSnackBarAttribute, CustomSnackBarLayoutAttribute {
    object SlideInOut : AnimationAttribute()
    object FadeInOut : AnimationAttribute()
}
