/*
 * Configures a navigation argument as a string that defaults to empty when absent.
 */
package app.navigation.programdetails

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object ChannelNameNavArg : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = NavType.StringType
        builder.defaultValue = ""
    }
}
