/*
 * Declares the live-content argument as a non-nullable boolean that is false when the route omits
 * it.
 */
package app.category.nav

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object ViewAllLiveArgument : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = NavType.BoolType
        builder.defaultValue = false
        builder.nullable = false
    }
}
