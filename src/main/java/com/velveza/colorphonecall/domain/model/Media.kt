/*
 * Plain record of a media item; duration sits outside the constructor, so equals, hashCode, copy
 * and toString ignore it.
 */
package com.velveza.colorphonecall.domain.model

data class Media(
    val id: Long,
    val name: String,
    val path: String?,
    val dateModified: Long,
) {
    /**
     * In milliseconds; 0 for images.
     */
    var duration: Long = 0
}
