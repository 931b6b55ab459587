package app.contentdetail

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.theme.ElevateDimens
import tv.accedo.elevate.domain.model.MediaAsset
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Show
import java.util.Calendar

/** The asset's year (`publishDateRaw`), else the year of its publish date; empty when it has neither. */
private fun releaseYear(asset: MediaAsset): String =
    if (asset.publishDateRaw.isNotEmpty()) asset.publishDateRaw else if (asset.publishDate <= 0L) "" else Calendar.getInstance().apply { timeInMillis = asset.publishDate }.get(Calendar.YEAR).toString()

/** A movie's running time and release year, e.g. "104 min | 2021". */
fun movieMetadata(movie: Movie): String =
    listOf(if (movie.duration > 0) "${movie.duration / 60_000} min" else "", releaseYear(movie))
        .filter { it.isNotEmpty() }.joinToString(" | ")

fun movieCast(movie: Movie): String = movie.casts.joinToString(", ")

fun movieDirectors(movie: Movie): String = movie.directors.joinToString(", ")

fun movieGenres(movie: Movie): String = movie.genres.joinToString(", ") { it.name }

/** The parental ratings of a movie (its language labels are not in the catalogue). */
fun movieLanguages(movie: Movie): String = movie.parentalRatings.joinToString(", ") { it.rating }

fun getShowSubtitle(show: Show): String = show.genres.firstOrNull()?.name.orEmpty()

fun getShowGenres(show: Show): String = show.genres.joinToString(", ") { it.name }

fun getShowReleaseYear(show: Show): String = releaseYear(show)

fun getShowRating(show: Show): String = show.parentalRatings.joinToString(", ") { it.rating }

/** The number of seasons, e.g. "2 Seasons". */
fun getShowSeasonsInfo(show: Show): String {
    val count = maxOf(show.seasonCount, show.seasons.size)
    return if (count == 0) "" else if (count == 1) "1 Season" else "$count Seasons"
}

/** Side padding for wide screens. */
@Composable
fun largeScreenHorizontalPadding(): Dp = ElevateDimens.horizontalPadding()

/** Pads the content on both sides by [padding] (wide screens). */
fun Modifier.largeScreenPadding(padding: Dp): Modifier = padding(horizontal = padding)

/** The asset's genres, comma separated. */
fun MediaAsset.getGenres(): String = genres.joinToString(", ") { it.name }

/** The asset's parental ratings, comma separated. */
fun MediaAsset.getParentalRating(): String = parentalRatings.joinToString(", ") { it.rating }

/** The kind of asset shown on its details page: "Live" while a programme is on air, else its type name. */
fun MediaAsset.getType(): String = if (this is tv.accedo.elevate.domain.model.Program && isLive()) "Live" else this::class.simpleName.orEmpty()

/** The first genre with the first rating, e.g. "News | PG". */
fun MediaAsset.getGenreRatings(): String =
    listOfNotNull(genres.firstOrNull()?.name, parentalRatings.firstOrNull()?.rating).filter { it.isNotEmpty() }.joinToString(" | ")
