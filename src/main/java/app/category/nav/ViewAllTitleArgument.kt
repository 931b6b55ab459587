/*
 * Declares the view-all title argument as a nullable string whose default, when absent, is empty.
 */
package app.category.nav

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object ViewAllTitleArgument : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = NavType.StringType
        builder.defaultValue = ""
        builder.nullable = true
    }
}
