/*
 * Holds composable lambdas as fields of one object, so each lambda is built once and reused
 * instead of being recreated on every recomposition. The public skip-intro lambda renders its
 * label inside a Row scope, and the private ones render player controls from fixed PlayerViewState
 * values paired with shared callback objects.
 */
package app.player

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Slider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import tv.app1001.android.R

internal object ComposableSingletons {
    /**
     * Has a RowScope receiver, so it can only be called inside a Row.
     */
    val SkipIntroButtonLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.skipIntroText))
    }

    /**
     * Shows the ads controls with next content enabled and the replay screen on, and with no-op
     * play, pause and close callbacks.
     */
    private val PlayerScreenContent: @Composable () -> Unit = {
        AdsControls(
            modifier = Modifier,
            state = PlayerViewState(
                isNextContentEnable = true,
                isReplayScreenContent = true,
            ),
            onPlayPause = EmptyAction,
            onClose = NoOpAction,
        )
    }

    /**
     * Renders the next-episode countdown with five as its countdown value.
     */
    private val OverlayContent: @Composable () -> Unit = {
        NextEpisodeCountdown(
            state = PlayerViewState(
                nextContentDisplayed = true,
                nextCountdown = 5,
            ),
        )
    }

    /**
     * Renders the control button in its skip-intro state; a tap goes to UnitFunction.
     */
    private val AltContent: @Composable () -> Unit = {
        ControlIconButton(
            state = PlayerViewState(
                skipIntroDisplayed = true,
            ),
            onButtonTap = UnitFunction,
        )
    }

    private val WeightedRowContent: @Composable () -> Unit = {
        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A weight of 1 with fill set to true makes the slider take all the row width that
            // other children leave.
            val modifier = Modifier.weight(1f, true)
            Slider(
                value = 0.5f,
                onValueChange = SliderValueChangeAction,
                modifier = modifier,
            )
        }
    }
}
