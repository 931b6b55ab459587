/*
 * Configures the category id navigation argument as a string that defaults to empty when absent.
 */
package app.category.nav

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object CategoryIdArgument : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = NavType.StringType
        builder.defaultValue = ""
    }
}
