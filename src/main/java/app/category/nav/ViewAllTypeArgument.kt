/*
 * Declares the view-all type argument as a non-nullable string that falls back to "CATEGORY" when
 * missing.
 */
package app.category.nav

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object ViewAllTypeArgument : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = NavType.StringType
        builder.defaultValue = "CATEGORY"
        builder.nullable = false
    }
}
