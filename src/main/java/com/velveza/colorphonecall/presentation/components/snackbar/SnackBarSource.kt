/*
 * Names where a snackbar is raised from: a view, an activity or a dialog, each wrapped as one
 * case.
 */
package com.velveza.colorphonecall.presentation.components.snackbar

import android.app.Activity
import android.app.Dialog
import android.view.View

sealed class SnackBarSource {
    data class ViewSource(val view: View) : SnackBarSource()
    data class ActivitySource(val activity: Activity) : SnackBarSource()
    data class DialogSource(val dialog: Dialog) : SnackBarSource()
}
