/*
 * Two composable lambdas that draw nothing, for empty UI slots.
 */
package mycontent

import androidx.compose.runtime.Composable

val emptyContentLambda: @Composable () -> Unit = {}

val contentLambda: @Composable () -> Unit = {}
