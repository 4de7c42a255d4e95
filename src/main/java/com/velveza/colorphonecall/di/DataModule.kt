/*
 * Supplies the data layer to Hilt's application-wide graph. One preferences wrapper and one Room
 * database are built from the application context and shared by every injection. The DAO is taken
 * from that shared database.
 */
package com.velveza.colorphonecall.di

import android.content.Context
import androidx.room.Room
import com.velveza.colorphonecall.data.local.AppPreferences
import com.velveza.colorphonecall.data.local.room.CallScreenDatabase
import com.velveza.colorphonecall.data.local.room.dao.CallScreenDao
import com.velveza.colorphonecall.utils.Constants
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
internal object DataModule {

    @Provides
    @Singleton
    fun providePreferences(@ApplicationContext context: Context): AppPreferences {
        return AppPreferences(context)
    }

    @Provides
    @Singleton
    fun provideCallScreenDatabase(@ApplicationContext context: Context): CallScreenDatabase {
        return Room.databaseBuilder(context, CallScreenDatabase::class.java, Constants.CALL_SCREEN_DATABASE_NAME)
            .build()
    }

    /**
     * This provider is unscoped, so callScreenDao is called again for each injection, but the
     * database behind it stays the single singleton instance.
     */
    @Provides
    fun provideAnimekiniDao(database: CallScreenDatabase): CallScreenDao {
        return database.callScreenDao()
    }
}
