/*
 * An empty marker interface that groups the attribute kinds a custom snackbar accepts.
 */
package com.velveza.colorphonecall.presentation.components.snackbar

interface CustomSnackBarAttribute
