/*
 * Room database holding the anonymous and signed-in local asset tables, read and written through
 * one DAO, with Converters registered for column type mapping.
 */
package tv.accedo.elevate.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import tv.accedo.elevate.data.local.dao.LocalAssetDao
import tv.accedo.elevate.data.local.model.AnonLocalAssetEntity
import tv.accedo.elevate.data.local.model.UserLocalAssetEntity

/**
 * Changing either entity's columns requires raising the version. The schema is not exported.
 */
@Database(
    entities = [AnonLocalAssetEntity::class, UserLocalAssetEntity::class],
    version = 1,
    exportSchema = false,
)
@TypeConverters(Converters::class)
abstract class LocalDatabase : RoomDatabase() {
    abstract fun assetDao(): LocalAssetDao
}
