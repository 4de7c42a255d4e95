/*
 * Room database holding one table, CallScreenEntity, at schema version 1. Changing that entity
 * requires raising the version and providing a migration.
 */
package com.velveza.colorphonecall.data.local.room

import androidx.room.Database
import androidx.room.RoomDatabase
import com.velveza.colorphonecall.data.local.room.dao.CallScreenDao
import com.velveza.colorphonecall.data.local.room.entity.CallScreenEntity

@Database(
    entities = [CallScreenEntity::class],
    version = 1
)
abstract class CallScreenDatabase(): RoomDatabase(){
    abstract fun callScreenDao(): CallScreenDao
}
