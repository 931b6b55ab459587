package model

import kotlinx.serialization.Serializable

/**
 * A listed item with only id, title, asset type and subtype, and its banner, poster and backdrop
 * image paths (favourites list).
 */
@Serializable
data class SearchResponse(
    val id: String = "",
    val title: String = "",
    val assetType: String = "",
    val subtype: String = "",
    val banner: String = "",
    val poster: String = "",
    val backdrop: String = "",
)
