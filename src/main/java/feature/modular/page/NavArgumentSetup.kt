package feature.modular.page

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

// String argument with an empty default value
val stringNavArgument: NavArgumentBuilder.() -> Unit = {
    type = NavType.StringType
    defaultValue = ""
}
