/*
 * Configures a navigation argument as a string that defaults to empty, so routes without an asset
 * id still resolve.
 */
package movie

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object AssetIdArgument : (NavArgumentBuilder) -> Unit {

    override fun invoke(navArgument: NavArgumentBuilder) {
        with(navArgument) {
            type = NavType.StringType
            defaultValue = ""
        }
    }
}
