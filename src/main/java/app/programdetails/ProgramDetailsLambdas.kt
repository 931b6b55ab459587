/*
 * Holds an empty composable used as the row header content.
 */
package app.programdetails

import androidx.compose.runtime.Composable

object ProgramDetailsLambdas {

    val contentLambda: @Composable () -> Unit = {
    }

}
