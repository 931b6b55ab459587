package tv.accedo.elevate.data.local.di

import android.content.Context
import androidx.room.Room
import tv.accedo.elevate.data.local.LocalDatabase
import tv.accedo.elevate.data.local.dao.LocalAssetDao

/**
 * Provides the on-device database and its asset DAO to the DI graph.
 */
abstract class LocalModule {
    companion object {
        fun provideLocalDatabase(context: Context): LocalDatabase =
            Room.databaseBuilder(context, LocalDatabase::class.java, "local_database").build()

        fun provideLocalAssetDao(database: LocalDatabase): LocalAssetDao = database.assetDao()
    }
}
