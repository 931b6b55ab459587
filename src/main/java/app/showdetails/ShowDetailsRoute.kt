/*
 * Describes the show-details route: the deep-link URI patterns it matches, typed arguments with
 * defaults, and a builder that fills the first pattern into a concrete route.
 */
package app.showdetails

import androidx.navigation.NavType
import androidx.navigation.navArgument
import deeplink.DeepLinkable

class ShowDetailsRoute : DeepLinkable {
  override val uri: String
    get() = throw NullPointerException()

  companion object {
    // Only the first pattern carries season, episode, autoPlay and comingSoon. The other patterns
    // accept any prefix through ".*" and capture seasonTitle.
    val deepLinks =
      listOf(
        "show/{assetId}?" +
          "season={seasonId}&episode={episodeId}" +
          "&autoPlay={autoPlay}&comingSoon={comingSoon}",
        ".*series/{seasonTitle}/episode/{episodeId}",
        ".*series/{seasonTitle}/{assetId}",
        ".*tv-shows/{seasonTitle}/{assetId}",
      )

    val arguments =
      listOf(
        navArgument("assetId") {
          type = NavType.StringType
          // The empty default lets patterns without an assetId, such as the episode-only link,
          // still resolve.
          defaultValue = ""
        },
        navArgument("autoPlay") {
          type = NavType.BoolType
          defaultValue = false
        },
        navArgument("comingSoon") {
          type = NavType.BoolType
          defaultValue = false
        },
      )

    fun createRoute(
      assetId: String,
      seasonId: String = "",
      episodeId: String = "",
      autoplay: Boolean = false,
      comingSoon: Boolean = false,
    ): String {
      // For example, createRoute("42", autoplay = true) yields
      // "show/42?season=&episode=&autoPlay=true&comingSoon=false". The values are substituted
      // verbatim.
      return ("show/{assetId}?" +
        "season={seasonId}&episode={episodeId}" +
        "&autoPlay={autoPlay}&comingSoon={comingSoon}")
          .replace("{assetId}", assetId)
          .replace("{seasonId}", seasonId)
          .replace("{episodeId}", episodeId)
          .replace("{autoPlay}", autoplay.toString())
          .replace("{comingSoon}", comingSoon.toString())
    }
  }
}
