/*
 * Four constants, CIRCLE, HRECT, VRECT and SQUARE, with no fields or behaviour.
 */
package com.velveza.colorphonecall.presentation.utils

enum class ImageViewType {
    CIRCLE,
    HRECT,
    VRECT,
    SQUARE
}
