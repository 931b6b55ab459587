/*
 * Declares the view-all query argument as a string that defaults to empty when it is absent.
 */
package app.category.nav

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object ViewAllQueryArgument : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = NavType.StringType
        builder.defaultValue = ""
    }
}
