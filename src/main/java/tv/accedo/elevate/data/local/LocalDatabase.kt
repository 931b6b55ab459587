package tv.accedo.elevate.data.local

import androidx.room.RoomDatabase
import tv.accedo.elevate.data.local.dao.LocalAssetDao

/**
 * Room generates the concrete class; assetDao is the single DAO it exposes.
 */
abstract class LocalDatabase : RoomDatabase() {
    abstract fun assetDao(): LocalAssetDao
}
