/*
 * Album model; count and media sit outside the constructor, so equals, hashCode and copy ignore
 * them.
 */
package com.velveza.colorphonecall.domain.model

data class Album(
    val id: Long,
    var name: String,
    var cover: String?,
) {
    var count: Int = 0
    var media: ArrayList<Media> = arrayListOf()
}
