/*
 * Room queries over the anonymous and user asset tables, with each operation declared once per
 * table using the same SQL. Suspend functions do one-shot reads and writes. Functions returning
 * Flow re-run their query whenever Room sees the table change, so collectors get fresh results
 * after every write.
 */
package tv.accedo.elevate.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.data.local.model.AnonLocalAssetEntity
import tv.accedo.elevate.data.local.model.UserLocalAssetEntity

/**
 * Reads and writes the favourite flags and watch progress kept on the device, in twin tables for
 * the signed-out viewer (Anon) and the signed-in user (User). [LocalAssetDao_Impl] implements it.
 */
@Dao
interface LocalAssetDao {
    /**
     * REPLACE: asset_id is the primary key, so inserting an id already present swaps out the whole
     * old row. Callers must therefore pass every field they want kept.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdateAnon(localAsset: AnonLocalAssetEntity)

    /**
     * Writes the whole list in one call; if the list holds the same id twice, the last row wins.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdateListAnon(localAssetList: List<AnonLocalAssetEntity>)

    @Query("DELETE FROM anon_local_asset")
    suspend fun deleteAllAnon()

    /**
     * Matches id and type together, so a row stored under another asset_type for the same id
     * yields null.
     */
    @Query("SELECT * FROM anon_local_asset WHERE asset_id=? AND asset_type=?")
    suspend fun getEpisodeAnon(assetId: String, assetType: String): AnonLocalAssetEntity?

    @Query("SELECT * FROM anon_local_asset WHERE asset_id=? AND asset_type=?")
    suspend fun getMovieAnon(assetId: String, assetType: String): AnonLocalAssetEntity?

    @Query("SELECT * FROM anon_local_asset WHERE show_id=? AND asset_type=?")
    suspend fun getWatchedEpisodesAnon(showId: String, assetType: String): List<AnonLocalAssetEntity>

    /**
     * Booleans are stored as 0/1 integers, hence the comparison with 1.
     */
    @Query("SELECT * FROM anon_local_asset WHERE is_favorite=1")
    suspend fun getFavoritesAnon(): List<AnonLocalAssetEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdateUser(localAsset: UserLocalAssetEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdateListUser(localAssetList: List<UserLocalAssetEntity>)

    /**
     * Empties only the user table; anonymous rows stay.
     */
    @Query("DELETE FROM user_local_asset")
    suspend fun deleteAllUser()

    /**
     * Same SQL as getMovieUser; only the type argument decides which kind of row is found.
     */
    @Query("SELECT * FROM user_local_asset WHERE asset_id=? AND asset_type=?")
    suspend fun getEpisodeUser(assetId: String, assetType: String): UserLocalAssetEntity?

    @Query("SELECT * FROM user_local_asset WHERE asset_id=? AND asset_type=?")
    suspend fun getMovieUser(assetId: String, assetType: String): UserLocalAssetEntity?

    @Query("SELECT * FROM user_local_asset WHERE show_id=? AND asset_type=?")
    suspend fun getWatchedEpisodesUser(showId: String, assetType: String): List<UserLocalAssetEntity>

    @Query("SELECT * FROM user_local_asset WHERE is_favorite=1")
    suspend fun getFavoritesUser(): List<UserLocalAssetEntity>

    /**
     * Emits null while the asset has no row, otherwise its stored flag.
     */
    @Query("SELECT is_favorite FROM anon_local_asset WHERE asset_id=?")
    fun observeFavoriteAnon(assetId: String): Flow<Boolean?>

    @Query("SELECT is_favorite FROM user_local_asset WHERE asset_id=?")
    fun observeFavoriteUser(assetId: String): Flow<Boolean?>

    /**
     * watched_position > 0 leaves out rows kept only for the favourite flag; results are newest
     * first.
     */
    @Query("SELECT * FROM anon_local_asset WHERE show_id=? AND watched_position > 0 ORDER BY last_watched_at DESC")
    fun observeWatchedEpisodesByShowAnon(showId: String): Flow<List<AnonLocalAssetEntity>>

    @Query("SELECT * FROM user_local_asset WHERE show_id=? AND watched_position > 0 ORDER BY last_watched_at DESC")
    fun observeWatchedEpisodesByShowUser(showId: String): Flow<List<UserLocalAssetEntity>>

    /**
     * No asset_type filter: any row with this id is emitted, and null when there is none.
     */
    @Query("SELECT * FROM anon_local_asset WHERE asset_id=?")
    fun observeWatchedMovieAnon(assetId: String): Flow<AnonLocalAssetEntity?>

    @Query("SELECT * FROM user_local_asset WHERE asset_id=?")
    fun observeWatchedMovieUser(assetId: String): Flow<UserLocalAssetEntity?>

    /**
     * Started assets of every type, most recently watched first.
     */
    @Query("SELECT * FROM anon_local_asset WHERE watched_position > 0 ORDER BY last_watched_at DESC")
    fun observeLatestWatchedItemsAnon(): Flow<List<AnonLocalAssetEntity>>

    @Query("SELECT * FROM user_local_asset WHERE watched_position > 0 ORDER BY last_watched_at DESC")
    fun observeLatestWatchedItemsUser(): Flow<List<UserLocalAssetEntity>>

    @Query("SELECT * FROM anon_local_asset WHERE is_favorite=1")
    fun observeFavoritesAnon(): Flow<List<AnonLocalAssetEntity>>

    @Query("SELECT * FROM user_local_asset WHERE is_favorite=1")
    fun observeFavoritesUser(): Flow<List<UserLocalAssetEntity>>
}
