package tv.accedo.elevate.data.local.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.StreamDetails

/**
 * One row of the `user_local_asset` table: the signed-in user's favourite flag and watch progress for an asset,
 * with the asset's fields needed to show it offline.
 */
@Entity(tableName = "user_local_asset")
data class UserLocalAssetEntity(
    @PrimaryKey
    @ColumnInfo(name = "asset_id")
    val id: String,
    @ColumnInfo(name = "show_id")
    val showId: String,
    @ColumnInfo(name = "season_id")
    val seasonId: String,
    @ColumnInfo(name = "season_number")
    val seasonNumber: Int,
    @ColumnInfo(name = "episode_number")
    val episodeNumber: Int,
    @ColumnInfo(name = "watched_position")
    val watchedPosition: Long,
    @ColumnInfo(name = "duration")
    val totalDuration: Long,
    @ColumnInfo(name = "last_watched_at")
    val bookmarkUpdateDate: Long,
    @ColumnInfo(name = "title")
    val title: String,
    @ColumnInfo(name = "subtitle")
    val description: String,
    @ColumnInfo(name = "images")
    val images: List<Image>,
    @ColumnInfo(name = "asset_type")
    val type: String,
    @ColumnInfo(name = "is_favorite")
    val isFavorite: Boolean,
    @ColumnInfo(name = "subtype")
    val subtype: String,
    @ColumnInfo(name = "is_premium_content")
    val isPremiumContent: Boolean,
    val isStarzplayContent: Boolean,
    val isOsnContent: Boolean,
    val mpegStreamDetails: StreamDetails?,
)
