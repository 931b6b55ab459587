/*
 * Configures a navigation argument as a long that defaults to zero when absent.
 */
package app.navigation.programdetails

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object EndTimeNavArg : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = NavType.LongType
        builder.defaultValue = 0L
    }
}
