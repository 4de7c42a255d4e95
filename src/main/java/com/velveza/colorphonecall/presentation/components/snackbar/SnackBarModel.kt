/*
 * Mutable holder: view and anchor default to null, the attribute list to empty.
 */
package com.velveza.colorphonecall.presentation.components.snackbar

import android.view.View

data class SnackBarModel(
    var view: View? = null,
    var snackBarLayoutAttribute: MutableList<CustomSnackBarAttribute> = mutableListOf(),
    var anchorView: View? = null
)
