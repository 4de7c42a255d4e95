/*
 * String constants naming the app's screens, grouped in one object for use as keys.
 */
package com.velveza.colorphonecall.ads

object AdUnits {
    const val SPLASH = "splash"
    const val LANGUAGE = "language"
    const val HOME = "home"
    const val PERMISSION = "permission"
    const val DETAIL = "detail"
    const val CHOOSE_IMAGE = "choose_image"
    const val CHOOSE_VIDEO = "choose_video"
}
