/*
 * Call screen model; equality and copy use only isVideo and resourcePath, never id, suffix or
 * thumbnail.
 */
package com.velveza.colorphonecall.domain.model

data class CallScreen(
    val isVideo: Boolean,
    val resourcePath: String?,
) {
    var suffix: String? = null
    var id: Int = 0
    var thumbnail: String? = null
}
