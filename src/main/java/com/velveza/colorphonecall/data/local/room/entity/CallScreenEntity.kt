/*
 * Room row for a saved call screen: a video flag and a path.
 */
package com.velveza.colorphonecall.data.local.room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "call_screens")
data class CallScreenEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    @ColumnInfo("Is Video Call Screen") val isVideo: Boolean,
    val path: String
)
