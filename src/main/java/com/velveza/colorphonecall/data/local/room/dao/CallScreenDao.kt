/*
 * Room data access for call_screens: a suspending insert and an observable query of every row.
 */
package com.velveza.colorphonecall.data.local.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velveza.colorphonecall.data.local.room.entity.CallScreenEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface CallScreenDao {

    /**
     * REPLACE only matters when an entity carries an existing id. Entities built with the default
     * id 0 always get a new row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCallScreen(entity: CallScreenEntity)

    /**
     * The returned Flow emits the full list again whenever the table changes.
     */
    @Query("SELECT * FROM call_screens")
    fun getAllCallScreens(): Flow<List<CallScreenEntity>>
}
