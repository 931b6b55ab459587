/*
 * Matches back stack entries whose route contains show or movie, case-sensitively. A null route
 * becomes the text null and does not match.
 */
package app.subscription2

import androidx.navigation.NavBackStackEntry

object ShowOrMovieRoutePredicate : (NavBackStackEntry) -> Boolean {

    override fun invoke(it: NavBackStackEntry): Boolean {
        return it.destination.route.toString().run {
            contains("show", false) || contains("movie", false)
        }
    }

}
