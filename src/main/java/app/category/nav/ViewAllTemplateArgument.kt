/*
 * Declares the container template argument as a non-nullable string that falls back to "PORTRAIT"
 * when missing.
 */
package app.category.nav

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object ViewAllTemplateArgument : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = NavType.StringType
        builder.defaultValue = "PORTRAIT"
        builder.nullable = false
    }
}
