/*
 * Shows a one-time-code input as a row of fixed-width cells drawn over a single BasicTextField.
 * OtpTextField drops edits longer than the code length and reports each accepted text along with
 * whether it is complete. Each OtpDigitCell works out its own character, placeholder and highlight
 * from the whole value and its index. Modifier.indicator then draws either a bottom line or a full
 * border around the cell. The field's focus reaches every cell through the shared
 * interactionSource.
 */
package app.otp

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Width used for every cell that is not at the caret; FocusedBorderWidth is used for the caret
 * cell.
 */
val DefaultBorderWidth = 1.dp
val FocusedBorderWidth = 2.dp

@Composable
fun OtpTextField(
    value: String,
    modifier: Modifier = Modifier,
    length: Int = 6,
    borderStyle: BorderStyle = BorderStyle.Line,
    cellWidth: Dp = 40.dp,
    cellSpacing: Dp = 8.dp,
    onValueChange: (String, Boolean) -> Unit,
    enabled: Boolean = true,
    textStyle: TextStyle = LocalTextStyle.current,
    isError: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions(),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    shape: Shape = RoundedCornerShape(0),
    colors: TextFieldColors = TextFieldDefaults.textFieldColors(
        textColor = Color.DarkGray,
        disabledTextColor = Color.Transparent,
        backgroundColor = Color.LightGray,
        focusedIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent,
        disabledIndicatorColor = Color.Transparent
    ),
    focusedBorderWidth: Dp = FocusedBorderWidth,
    borderWidth: Dp = DefaultBorderWidth
) {
    // An explicit colour in textStyle wins; if it is unspecified, the colour comes from colors for
    // the current enabled state.
    val textColor = textStyle.color.takeOrElse { colors.textColor(enabled).value }
    val mergedTextStyle = textStyle.merge(TextStyle(color = textColor))
    val fieldModifier = modifier.defaultMinSize(
        minWidth = TextFieldDefaults.MinWidth,
        minHeight = TextFieldDefaults.MinHeight
    )
    // The cursor colour follows isError through colors.cursorColor.
    val cursorBrush = SolidColor(colors.cursorColor(isError).value)
    // Remembered against length and onValueChange, so the lambda is rebuilt when either changes.
    // With length 6, a paste of "1234567" is ignored and the value stays the same, while "123456"
    // calls onValueChange("123456", true).
    val onTextChange = remember(length, onValueChange) {
        { text: String ->
            if (text.length <= length) {
                onValueChange(text, text.length == length)
            }
        }
    }
    BasicTextField(
        value = value,
        onValueChange = onTextChange,
        modifier = fieldModifier,
        enabled = enabled,
        readOnly = false,
        textStyle = mergedTextStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        maxLines = 1,
        visualTransformation = visualTransformation,
        interactionSource = interactionSource,
        cursorBrush = cursorBrush,
        decorationBox = {
            // The inner text field is not shown; every position is drawn as its own cell.
            val isFocused by interactionSource.collectIsFocusedAsState()
            Row(
                horizontalArrangement = Arrangement.spacedBy(cellSpacing, Alignment.CenterHorizontally)
            ) {
                // One cell is created for each position up to length, however short the current
                // value is.
                for (index in 0 until length) {
                    OtpDigitCell(
                        index = index,
                        isFocused = isFocused,
                        enabled = enabled,
                        isError = isError,
                        cellWidth = cellWidth,
                        colors = colors,
                        shape = shape,
                        textStyle = mergedTextStyle,
                        interactionSource = interactionSource,
                        borderStyle = borderStyle,
                        focusedBorderWidth = focusedBorderWidth,
                        borderWidth = borderWidth,
                        value = value
                    )
                }
            }
        }
    )
}

@Composable
fun OtpDigitCell(
    index: Int,
    isFocused: Boolean,
    enabled: Boolean,
    isError: Boolean,
    cellWidth: Dp,
    colors: TextFieldColors,
    shape: Shape,
    textStyle: TextStyle,
    interactionSource: MutableInteractionSource,
    borderStyle: BorderStyle,
    focusedBorderWidth: Dp,
    borderWidth: Dp,
    value: String
) {
    // The cell at the caret position is highlighted while the field has focus.
    val isCurrent = value.length == index && isFocused
    // With value "12" and length 6, cells 0 and 1 show the digits, cell 2 shows "-" and cells 3 to
    // 5 are blank. Once the value reaches full length, no index equals value.length, so there is
    // no "-" and no current cell.
    val text = when {
        index == value.length -> "-"
        index > value.length -> ""
        else -> value[index].toString()
    }
    // Both branches pass true for their state flags instead of the field's state, and both fade
    // the colour to 20% alpha; an error tints every cell with the error indicator colour.
    val backgroundColor = if (isError) {
        colors.indicatorColor(true, true, interactionSource).value.copy(alpha = 0.2f)
    } else {
        colors.backgroundColor(true).value.copy(alpha = 0.2f)
    }

    Box(
        modifier = Modifier
            .width(cellWidth)
            .height(TextFieldDefaults.MinHeight)
            .background(backgroundColor, shape)
            .indicator(
                borderStyle,
                enabled,
                isCurrent,
                isError,
                interactionSource,
                colors,
                focusedBorderWidth,
                borderWidth,
                shape
            )
    ) {
        // Cells up to and including the caret use the enabled text colour, while cells after it
        // use the disabled one; those cells hold empty text anyway.
        val color = if (index <= value.length) {
            colors.textColor(true).value
        } else {
            colors.textColor(false).value
        }
        Text(
            text = text,
            modifier = Modifier.align(Alignment.Center),
            color = color,
            textAlign = TextAlign.Center,
            style = textStyle
        )
    }
}

/**
 * Wrapped in composed so that indicatorColor, which needs composition, can be read per cell. The
 * isFocused argument receives the cell's isCurrent flag, not the field's focus, so only the caret
 * cell gets the wider stroke.
 */
fun Modifier.indicator(
    indicator: BorderStyle,
    enabled: Boolean,
    isFocused: Boolean,
    isError: Boolean,
    interactionSource: MutableInteractionSource,
    colors: TextFieldColors,
    focusedBorderWidth: Dp,
    borderWidth: Dp,
    shape: Shape
): Modifier = composed {
    // A delegated state, so the drawing picks up changes in the colour coming from the interaction
    // source.
    val color by colors.indicatorColor(enabled, isError, interactionSource)
    val width = if (isFocused) focusedBorderWidth else borderWidth
    if (indicator == BorderStyle.Line) {
        drawBehind {
            val strokeWidth = width.toPx()
            // The line's centre is moved up by half the stroke so the whole stroke stays inside
            // the cell. For example, a 112px tall cell with a 4px stroke draws at y = 110.
            val y = size.height - strokeWidth / 2
            drawLine(color, Offset(0f, y), Offset(size.width, y), strokeWidth)
        }
    } else {
        // Any other BorderStyle outlines the whole cell along the same shape used for its
        // background.
        border(width, color, shape)
    }
}
