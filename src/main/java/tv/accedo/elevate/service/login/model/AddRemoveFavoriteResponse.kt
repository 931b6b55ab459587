package tv.accedo.elevate.service.login.model

import kotlinx.serialization.Serializable

/**
 * Answer of the favourites service to adding or removing one item: whether it worked, the item,
 * whether it is now a favourite and how many favourites the account has.
 */
@Serializable
data class AddRemoveFavoriteResponse(
    val success: Boolean = false,
    val itemId: String = "",
    val isFavorite: Boolean = false,
    val count: Int = 0,
)
