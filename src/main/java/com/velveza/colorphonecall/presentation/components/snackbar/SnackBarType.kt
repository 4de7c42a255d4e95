/*
 * Snackbar kinds: five fixed singletons plus Custom, which alone carries its own background color.
 */
package com.velveza.colorphonecall.presentation.components.snackbar

sealed class SnackBarType {
    object Default : SnackBarType()
    object Success : SnackBarType()
    object Info : SnackBarType()
    object Warning : SnackBarType()
    object Error : SnackBarType()
    data class Custom(val bgColor: Int) : SnackBarType()
}
