/*
 * Holds the name of the dev build flavor as a compile-time constant.
 */
package com.velveza.colorphonecall.utils

object BuildFlavor {
    const val DEV = "dev"
}
