/*
 * Composable voucher-code input: a single-line numeric OutlinedTextField whose text lives in the
 * caller's queryState and whose styling follows viewState's error flag. Typing goes through a
 * remembered VoucherInputChangeHandler, and the keyboard Done action through a remembered
 * ActionInvoker around onSubmitClick. Focus is driven by the passed focusRequester. In the error
 * state the container takes the error color, and a clear icon appears once there is text.
 */
package app.subscription.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import app.theme.ElevateLocals.LocalElevateColorPalette
import app.phone.PhoneFormatter

class VoucherCardContent(
    private val onSubmitClick: () -> Unit,
    private val focusRequester: FocusRequester,
    private val queryState: MutableState<String>,
    private val colors: MutableInteractionSource,
    private val viewState: State<SubscriptionViewState>
) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        // The value is re-read from queryState on each recomposition, so any writer of queryState,
        // the clear icon included, updates the field.
        val voucherCode = queryState.value

        // Keyed on onSubmitClick, so the wrapper is rebuilt only when a new callback arrives.
        val keyboardAction: ActionInvoker = remember(onSubmitClick) {
            ActionInvoker(onSubmitClick)
        }
        // The field shows only what ends up in queryState, so typed input takes effect through
        // this handler.
        val onInputChange = remember(queryState) {
            VoucherInputChangeHandler(
                queryState
            )
        }

        val textColor = LocalElevateColorPalette.current
        // Only the container tint depends on isError; the typed text keeps textColor.text in both
        // states.
        val textStyleColor =
            if (viewState.value.isError) textColor.error else textColor.text
        val textStyleColor50 = textStyleColor.copy(alpha = 0.2f)

        // Container tinted with the (error) text color at low alpha
        val textFields = OutlinedTextFieldDefaults.colors(
            focusedContainerColor = textStyleColor50,
            unfocusedContainerColor = textStyleColor50,
            disabledContainerColor = textStyleColor50
        )

        // isError stays false, so the built-in error styling is never used; errors show through
        // the container tint and the clear icon instead.
        OutlinedTextField(
            modifier = Modifier
                .fillMaxWidth()
                .background(textColor.background)
                .focusRequester(focusRequester),
            value = voucherCode,
            onValueChange = onInputChange,
            visualTransformation = PhoneFormatter(),
            isError = false,
            textStyle = TextStyle(
                color = textColor.text
            ),
            placeholder = { ButtonComposables.placeholderTextContent() },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(onDone = keyboardAction),
            singleLine = true,
            shape = RectangleShape,
            interactionSource = colors,
            colors = textFields,
            trailingIcon = {
                if (queryState.value.isNotEmpty() && viewState.value.isError) {
                    // Shown only while there is text and the view state is an error; clearing
                    // empties queryState, which hides the icon on the next recomposition.
                    Icon(
                        Icons.Default.Clear,
                        "clear text",
                        Modifier.clickable {
                            queryState
                                .value = ""
                        }
                    )
                }
            })
    }
}
