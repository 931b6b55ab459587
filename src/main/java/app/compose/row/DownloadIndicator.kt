/*
 * Draws a circular download button whose ring and centre icon reflect a DownloadState.
 * DownloadIndicator forwards every argument to DownloadProgressBar and supplies the centre
 * content, picking an icon and tint for each state. DownloadProgressBar converts the stroke widths
 * to pixels and runs a one-shot transition that animates the arc from 0 to sweepAngle after a
 * delay. It hands the strokes, colours, state and animated arc to DownloadProgressDraw inside a
 * clickable circular Surface, then composes the content on top.
 */
package app.compose.row

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.strings.localizedString
import app.theme.ElevateLocals.LocalElevateColorPalette
import app.theme.backgroundColorFor
import tv.accedo.elevate.domain.model.download.DownloadState
import tv.app1001.android.R

/**
 * Because every parameter is passed on explicitly, these defaults apply rather than
 * DownloadProgressBar's: a grey track, a 1000 ms delay and NoOpAction as the click handler.
 */
@Composable
fun DownloadIndicator(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = NoOpAction,
    idleColor: Color = LocalElevateColorPalette.current.colorPrimary,
    activeColor: Color = LocalElevateColorPalette.current.colorSecondary,
    trackColor: Color = LocalElevateColorPalette.current.colorGrey,
    failedColor: Color = LocalElevateColorPalette.current.colorRed,
    strokeWidth: Dp = 2.dp,
    trackStrokeWidth: Dp = 2.dp,
    downloadState: DownloadState = DownloadState.Idle,
    sweepAngle: Float = 0f,
    indeterminate: Boolean = true,
    durationMillis: Int = 2000,
    animationDelayMillis: Int = 1000,
    size: Dp = 21.dp
) {
    DownloadProgressBar(
        modifier = modifier,
        onClick = onClick,
        idleColor = idleColor,
        activeColor = activeColor,
        trackColor = trackColor,
        failedColor = failedColor,
        strokeWidth = strokeWidth,
        trackStrokeWidth = trackStrokeWidth,
        downloadState = downloadState,
        sweepAngle = sweepAngle,
        indeterminate = indeterminate,
        durationMillis = durationMillis,
        animationDelayMillis = animationDelayMillis,
        size = size
    ) {
        // The when has no else branch, so every DownloadState value must be mapped here; Idle and
        // Paused share the download icon, and Failed and Expired share the info icon.
        val icon: Int = when (downloadState) {
            DownloadState.Idle,
            DownloadState.Paused -> {
                R.drawable.download
            }
            DownloadState.Queued -> R.drawable.clock
            DownloadState.Downloading -> R.drawable.pause
            DownloadState.Completed -> R.drawable.check
            DownloadState.Failed,
            DownloadState.Expired -> R.drawable.info
        }

        Icon(
            painter = painterResource(icon),
            contentDescription = localizedString(R.string.download),
            modifier = Modifier.size(20.dp),
            tint = when (downloadState) {
                // Error states use failedColor, and the rest take LocalContentColor, which the
                // surrounding Surface sets to onSurface; both keep the current content alpha.
                DownloadState.Failed, DownloadState.Expired -> failedColor.copy(alpha = LocalContentAlpha.current)
                else -> LocalContentColor.current.copy(alpha = LocalContentAlpha.current)
            }
        )
    }
}

/**
 * The defaults here differ from DownloadIndicator's (primary track colour, 500 ms delay) and apply
 * only when this is called directly.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DownloadProgressBar(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = EmptyCallback,
    idleColor: Color = LocalElevateColorPalette.current.colorPrimary,
    activeColor: Color = LocalElevateColorPalette.current.colorSecondary,
    trackColor: Color = LocalElevateColorPalette.current.colorPrimary,
    failedColor: Color = LocalElevateColorPalette.current.colorRed,
    strokeWidth: Dp = 2.dp,
    trackStrokeWidth: Dp = 2.dp,
    downloadState: DownloadState = DownloadState.Idle,
    sweepAngle: Float = 0f,
    indeterminate: Boolean = true,
    durationMillis: Int = 2000,
    animationDelayMillis: Int = 500,
    size: Dp = 21.dp,
    content: @Composable () -> Unit = {}
) {
    // Widths are converted with the current density, so 2.dp at density 2.0 gives a 4 px stroke;
    // the cap is round while indeterminate and square otherwise.
    val progressStroke = Stroke(
        width = with(LocalDensity.current) { strokeWidth.toPx() },
        cap = if (indeterminate) StrokeCap.Round else StrokeCap.Square
    )
    val trackStroke = Stroke(width = with(LocalDensity.current) { trackStrokeWidth.toPx() })
    val infiniteTransition = rememberInfiniteTransition()
    // Remembered with START as the current state and END as the target, so the transition runs
    // once when first composed rather than on every recomposition.
    val transitionState = remember {
        MutableTransitionState(ProgressPhase.START).apply { targetState = ProgressPhase.END }
    }
    val transition = updateTransition(transitionState, label = "downloadProgressUpdateAnim")
    // Animates the progress from 0 to sweepAngle once the transition runs.
    val progress = transition.animateFloat(
        transitionSpec = {
            tween(durationMillis = durationMillis, delayMillis = animationDelayMillis, easing = LinearEasing)
        },
        label = "downloadProgressAnim"
    ) { phase ->
        when (phase) {
            // With sweepAngle 90 and this function's defaults, the arc stays at 0 for the 500 ms
            // delay, then grows linearly to 90 over 2000 ms.
            ProgressPhase.START -> 0f
            ProgressPhase.END -> sweepAngle
        }
    }
    // Continuous rotation; its value is not used for drawing.
    infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(tween(durationMillis = durationMillis, easing = LinearEasing))
    )
    // Keyed on Unit, the effect starts once when this enters composition, and its result is
    // disposed when it leaves; recomposition does not restart it.
    DisposableEffect(Unit, DisposableEffectLambda)
    // The Surface is twice size across, so the default 21.dp gives a 42.dp circle, which matches
    // the Canvas below.
    Surface(
        onClick = onClick,
        modifier = modifier.size(size * 2),
        shape = CircleShape,
        color = backgroundColorFor(MaterialTheme.colors.surface),
        contentColor = MaterialTheme.colors.onSurface,
        elevation = 0.dp,
        interactionSource = remember { MutableInteractionSource() }
    ) {
        // The animated State itself is passed, not its current value, together with both strokes
        // and all the colours.
        Canvas(
            modifier = Modifier.size(size * 2),
            onDraw = DownloadProgressDraw(
                progressBrush = progressStroke,
                trackBrush = trackStroke,
                baseColor = trackColor,
                downloadState = downloadState,
                idleColor = idleColor,
                activeColor = activeColor,
                failedColor = failedColor,
                sweepAngle = progress
            )
        )
        Box(modifier = Modifier.size(20.dp), contentAlignment = Alignment.Center) {
            // No locals are provided, so this just composes content inside the centred 20.dp box.
            CompositionLocalProvider(content = content)
        }
    }
}
