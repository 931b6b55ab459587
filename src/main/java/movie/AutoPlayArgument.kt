/*
 * Configures a navigation argument as a boolean that defaults to false, which makes autoPlay
 * optional in the route.
 */
package movie

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object AutoPlayArgument : (NavArgumentBuilder) -> Unit {

    override fun invoke(navArgument: NavArgumentBuilder) {
        with(navArgument) {
            type = NavType.BoolType
            defaultValue = false
        }
    }
}
