/*
 * An empty marker interface that groups the attribute kinds that apply to snackbar layout.
 */
package com.velveza.colorphonecall.presentation.components.snackbar

interface CustomSnackBarLayoutAttribute
