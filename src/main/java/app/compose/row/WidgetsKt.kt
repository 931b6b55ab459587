/*
 * Provides themed Compose controls on top of Material widgets: a fixed-height button, an icon
 * toggle, a labeled radio row and circular icon buttons. Sizes come from ElevateDimens, and most
 * default colors are read from LocalElevateColorPalette when the composable is called. IconButton
 * delegates to OutlinedContainerButton, which wraps Material's outlined button in a circle and
 * centers its content in a 24 dp box. The toggle and the radio row set LocalContentAlpha for
 * everything drawn inside them.
 */
package app.compose.row

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.IconToggleButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton as MaterialOutlinedButton
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.ElevateDimens
import app.theme.ElevateLocals.LocalElevateColorPalette
import app.theme.mutedColor
import app.theme.surfaceColor

/**
 * Although this wraps Material's outlined button, the default colors fill it with the primary
 * color. When disabled, both background and content drop to 12% alpha.
 */
@Composable
fun OutlinedButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    enabled: Boolean = true,
    shape: Shape = RoundedCornerShape(4.dp),
    border: BorderStroke? = null,
    colors: ButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = MaterialTheme.colors.primary,
        contentColor = MaterialTheme.colors.onPrimary,
        disabledBackgroundColor = MaterialTheme.colors.primary.copy(alpha = 0.12f),
        disabledContentColor = MaterialTheme.colors.onPrimary.copy(alpha = 0.12f)
    ),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    content: @Composable RowScope.() -> Unit
) {
    // The caller's modifiers come first, followed by the fixed button height and a minimum width
    // from ElevateDimens.
    val realModifier = modifier
        .height(ElevateDimens.buttonHeight)
        .widthIn(min = ElevateDimens.buttonMinWidth)
    MaterialOutlinedButton(
        onClick = onClick,
        modifier = realModifier,
        enabled = enabled,
        shape = shape,
        border = border,
        colors = colors,
        contentPadding = contentPadding,
        content = {
            ProvideTextStyle(MaterialTheme.typography.button) {
                content()
            }
        }
    )
}

@Composable
fun ToggleSwitch(
    checked: Boolean,
    uncheckedIcon: Int,
    checkedIcon: Int,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    alpha: Float = ContentAlpha.high,
) {
    // Material's Icon tints with the content color at LocalContentAlpha, so passing
    // ContentAlpha.disabled here dims the icon without disabling the button.
    CompositionLocalProvider(LocalContentAlpha provides alpha) {
        // The painter switches between the two drawable ids on every change of checked. The null
        // contentDescription leaves the icon without a spoken label.
        IconToggleButton(
            checked = checked,
            onCheckedChange = onCheckedChange,
            modifier = modifier
                .then(Modifier.height(ElevateDimens.buttonHeight)),
            content = {
                Icon(
                    painter = painterResource(if (checked) checkedIcon else uncheckedIcon),
                    contentDescription = null
                )
            }
        )
    }
}

/**
 * The caller owns the selection state. isSelectedItem is asked about this label on each
 * recomposition, and a radio click reports the label back through onChangeState. Only the radio
 * button is clickable, not the row or the text.
 */
@Composable
fun SelectableItem(
    label: String,
    isSelectedItem: (String) -> Boolean,
    onChangeState: (String) -> Unit,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    alpha: Float = ContentAlpha.high
) {
    CompositionLocalProvider(LocalContentAlpha provides alpha) {
        Row(
            modifier = modifier
                .then(Modifier.height(ElevateDimens.rowHeight)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1 gives the label all leftover width, which pushes the radio button to the
            // row's end.
            Text(
                modifier = Modifier.weight(1f, fill = true),
                text = label,
                color = LocalElevateColorPalette.current.content
            )
            // A selected radio uses the palette content color, and an unselected one uses its
            // muted form.
            RadioButton(
                selected = isSelectedItem(label),
                onClick = { onChangeState(label) },
                interactionSource = interactionSource,
                colors = RadioButtonDefaults.colors(
                    selectedColor = LocalElevateColorPalette.current.content,
                    unselectedColor = mutedColor(LocalElevateColorPalette.current.content)
                )
            )
        }
    }
}

/**
 * By default the border is drawn in borderColor, which itself defaults to the content color.
 * Passing an explicit border makes borderColor unused.
 */
@Composable
fun IconButton(
    modifier: Modifier = Modifier,
    iconRes: Int,
    colors: ButtonColors = ButtonDefaults.outlinedButtonColors(
        backgroundColor = surfaceColor(LocalElevateColorPalette.current.background),
        contentColor = LocalElevateColorPalette.current.content,
        disabledContentColor = LocalElevateColorPalette.current.content.copy(alpha = ContentAlpha.disabled)
    ),
    borderColor: Color = LocalElevateColorPalette.current.content,
    border: BorderStroke? = BorderStroke(2.dp, borderColor),
    onClick: () -> Unit,
    ) {
    // The icon button size is applied here and again inside OutlinedContainerButton, so both
    // constraints carry the same dimension.
    OutlinedContainerButton(
        modifier = modifier.size(ElevateDimens.iconButtonSize),
        colors = colors,
        border = border,
        onClick = onClick,
        content = {
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.fillMaxSize()
            )
        },
    )
}

/**
 * Its default border uses the palette outline color, unlike IconButton's content-colored border.
 * Default padding is zero, so the content box sits directly inside the circle.
 */
@Composable
fun OutlinedContainerButton(
    modifier: Modifier = Modifier,
    colors: ButtonColors = ButtonDefaults.outlinedButtonColors(
        backgroundColor = surfaceColor(LocalElevateColorPalette.current.background),
        contentColor = LocalElevateColorPalette.current.content,
        disabledContentColor = LocalElevateColorPalette.current.content.copy(alpha = ContentAlpha.disabled)
    ),
    border: BorderStroke? = BorderStroke(2.dp, LocalElevateColorPalette.current.outline),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    onClick: () -> Unit,
    content: @Composable () -> Unit
) {
    // This button is always enabled, whatever colors are passed.
    MaterialOutlinedButton(
        modifier = modifier.size(ElevateDimens.iconButtonSize),
        enabled = true,
        shape = CircleShape,
        contentPadding = contentPadding,
        colors = colors,
        border = border,
        onClick = onClick,
        content = {
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier.size(24.dp)
            ) {
                // With no values supplied, this only runs content inside the centered 24 dp box.
                CompositionLocalProvider(content = content)
            }
        }
    )
}
