/*
 * Implements FavoritesRepository on LocalAssetDao, choosing the user or anonymous table from each
 * call's flag and converting rows through LocalAssetMapper. Writes read the current row with find
 * and build a new one with toEntity. The new row carries over whatever the call does not set, and
 * save replaces the whole row. Internally, user rows are handled in the anonymous shape, via
 * toAnon on read and toUser on write.
 */
package tv.accedo.elevate.data.local.datasource

import app.repository.FavoritesRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import tv.accedo.elevate.data.local.dao.LocalAssetDao
import tv.accedo.elevate.data.local.mapper.LocalAssetMapper
import tv.accedo.elevate.data.local.model.AnonLocalAssetEntity
import tv.accedo.elevate.data.local.model.UserLocalAssetEntity
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Movie

/**
 * Favourites and watch progress kept on the device: the signed-in user's in the user table, a
 * signed-out viewer's in the anonymous one. Each call names which with its sign-in flag.
 */
class LocalDataSourceImpl(
    private val localAssetDao: LocalAssetDao,
    private val localAssetMapper: LocalAssetMapper,
) : FavoritesRepository {

    /**
     * Clears only the signed-in user's rows; a signed-out viewer's data stays.
     */
    override suspend fun deleteUserData() {
        localAssetDao.deleteAllUser()
    }

    /**
     * Emits started assets newest first, and emits again on every change to the chosen table.
     */
    override fun observeWatchedAssets(isAuthenticated: Boolean): Flow<List<Asset>> =
        if (isAuthenticated) localAssetDao.observeLatestWatchedItemsUser().map { it.map(::userAsset) }
        else localAssetDao.observeLatestWatchedItemsAnon().map { it.map(localAssetMapper::toAsset) }

    override fun observeFavoriteAssets(isAuthenticated: Boolean): Flow<List<Asset>> =
        if (isAuthenticated) localAssetDao.observeFavoritesUser().map { it.map(::userAsset) }
        else localAssetDao.observeFavoritesAnon().map { it.map(localAssetMapper::toAsset) }

    /** Stores the assets as they are (favourite flag included), replacing their rows. */
    override suspend fun updateList(assets: List<Asset>, isAuthenticated: Boolean) {
        // Each asset's stored row is read first so that its progress survives. For example, a
        // stored position of 300 and duration of 1200 give a new row with 300 and 1200 and the
        // asset's own favourite flag. An asset with no row gets zeros.
        val rows = assets.map { asset ->
            val existing = find(asset, isAuthenticated)
            localAssetMapper.toEntity(
                asset, asset.isFavorite, existing?.watchedPosition ?: 0L, existing?.totalDuration ?: 0L,
                existing?.bookmarkUpdateDate ?: 0L,
            )
        }
        // All rows go in as one batch insert that replaces existing ids.
        if (isAuthenticated) localAssetDao.insertOrUpdateListUser(rows.map(localAssetMapper::toUser))
        else localAssetDao.insertOrUpdateListAnon(rows)
    }

    /**
     * Only this show's rows with a position above zero, newest first, each mapped and cast to
     * Episode.
     */
    override fun observeWatchedEpisodes(id: String, isAuthenticated: Boolean): Flow<List<Episode>?> =
        if (isAuthenticated) localAssetDao.observeWatchedEpisodesByShowUser(id).map { rows -> rows.map { userAsset(it) as Episode } }
        else localAssetDao.observeWatchedEpisodesByShowAnon(id).map { rows -> rows.map { localAssetMapper.toAsset(it) as Episode } }

    /** Null until the movie has been watched: a row kept only for the favourite flag holds no running time. */
    override fun observeWatchedMovie(id: String, isAuthenticated: Boolean): Flow<Movie?> =
        if (isAuthenticated) localAssetDao.observeWatchedMovieUser(id).map { row -> row?.takeIf { it.watchedPosition > 0 }?.let { userAsset(it) as? Movie } }
        else localAssetDao.observeWatchedMovieAnon(id).map { row -> row?.takeIf { it.watchedPosition > 0 }?.let { localAssetMapper.toAsset(it) as? Movie } }

    /** False while the asset has no row. */
    override fun observeFavoriteContent(id: String, isAuthenticated: Boolean): Flow<Boolean> =
        (if (isAuthenticated) localAssetDao.observeFavoriteUser(id) else localAssetDao.observeFavoriteAnon(id))
            .map { it == true }

    /**
     * Online reads the user table; offline reads the anonymous one.
     */
    override fun observeFavoriteOnline(id: String): Flow<Boolean> = observeFavoriteContent(id, true)

    override fun observeFavoriteOffline(id: String): Flow<Boolean> = observeFavoriteContent(id, false)

    /** Sets the favourite flag, keeping the asset's watch progress. */
    override suspend fun updateFavorite(asset: Asset, isFavorite: Boolean, isAuthenticated: Boolean) {
        // Keeps the stored position, duration and timestamp. With no row these start at zero, so a
        // row made only for the favourite flag never counts as watched.
        val existing = find(asset, isAuthenticated)
        save(
            localAssetMapper.toEntity(
                asset, isFavorite, existing?.watchedPosition ?: 0L, existing?.totalDuration ?: 0L,
                existing?.bookmarkUpdateDate ?: 0L,
            ),
            isAuthenticated,
        )
    }

    /** Records the position reached and the duration, stamped with the current time; keeps the favourite flag. */
    override suspend fun updateWatchedProgress(asset: Asset, seconds: Long, duration: Long, isSignedIn: Boolean) {
        // The stored favourite flag wins over the asset's own, which is used only when no row
        // exists yet. The timestamp is in milliseconds since the epoch.
        val existing = find(asset, isSignedIn)
        save(
            localAssetMapper.toEntity(asset, existing?.isFavorite ?: asset.isFavorite, seconds, duration, System.currentTimeMillis()),
            isSignedIn,
        )
    }

    /**
     * The mapper's toAsset takes the anonymous shape, so user rows are copied into it first.
     */
    private fun userAsset(row: UserLocalAssetEntity): Asset =
        localAssetMapper.toAsset(localAssetMapper.toAnon(row))

    private suspend fun find(asset: Asset, isAuthenticated: Boolean): AnonLocalAssetEntity? {
        // The stored asset_type must equal typeOf(asset) for the row to be found: a live Movie is
        // looked up under "live", not "movie".
        val type = localAssetMapper.typeOf(asset)
        return if (isAuthenticated) localAssetDao.getMovieUser(asset.id, type)?.let(localAssetMapper::toAnon)
        else localAssetDao.getMovieAnon(asset.id, type)
    }

    /**
     * The insert replaces the whole row, which is why callers build it from the stored one.
     */
    private suspend fun save(row: AnonLocalAssetEntity, isAuthenticated: Boolean) {
        if (isAuthenticated) localAssetDao.insertOrUpdateUser(localAssetMapper.toUser(row))
        else localAssetDao.insertOrUpdateAnon(row)
    }
}
