/*
 * Converts between the Room entity and the domain CallScreen.
 */
package com.velveza.colorphonecall.data.mapper

import com.velveza.colorphonecall.data.local.room.entity.CallScreenEntity
import com.velveza.colorphonecall.domain.model.CallScreen

fun CallScreenEntity.toDomainModel(): CallScreen {
    return CallScreen(isVideo, path)
}

/**
 * A null resourcePath is stored as an empty string. The id is left at its default, so Room assigns
 * a new key.
 */
fun CallScreen.toEntity(): CallScreenEntity {
    return CallScreenEntity(
        isVideo = isVideo,
        path = resourcePath ?: ""
    )
}
