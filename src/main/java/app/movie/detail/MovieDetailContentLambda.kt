package app.movie.detail

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

internal object MovieDetailContentLambda {
	// Empty composable content: it draws nothing and only skips its group when allowed
	val instance: ComposableLambda = composableLambdaInstance(
		-1740238557,
		false,
		{ composer: Composer, changed: Int ->
			if ((changed and 0xb) == 2 && composer.skipping) {
				// Skipping moves past this group's stored content, so the slot table stays in step
				// with the previous composition.
				composer.skipToGroupEnd()
			}
		}
	)
}
