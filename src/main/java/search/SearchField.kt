/*
 * Wraps a Material TextField for search input: the caller owns the text through value and
 * onValueChange, and supplies the FocusRequester used to focus or release the field. Losing focus
 * or pressing the IME search action hides the software keyboard. A clear button appears only while
 * the text is non-empty, and it replaces the value with an empty one through ClearTextAction. The
 * placeholder and colors come from the theme palette, and the indicator lines use the background
 * color, so they blend into the field.
 */
package search

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ElevateLocals.LocalElevateColorPalette
import app.theme.ColorTokens

/**
 * Search text field that shows [hint] as placeholder and a clear button while text is entered.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun SearchField(value: TextFieldValue,
                onValueChange: (TextFieldValue) -> Unit,
                focusRequester: FocusRequester,
                hint: String,
                modifier: Modifier = Modifier,
                keyboardOptions: KeyboardOptions = KeyboardOptions(imeAction = ImeAction.Search)) {

	val isFocused = remember { mutableStateOf(false) }
	// This may be null when no keyboard controller is available, hence the safe calls below.
	val softwareKeyboardController = LocalSoftwareKeyboardController.current

	TextField(value = value,
			onValueChange = onValueChange,
			modifier = modifier
					.focusRequester(focusRequester)
					.onFocusChanged {
						// Only loss of focus is acted on here; gaining focus leaves showing the
						// keyboard to the TextField itself.
						if (!it.isFocused) {
							softwareKeyboardController?.hide()
						}
						// isFocused is updated on every focus event, both gain and loss.
						isFocused.value = it.isFocused
					},
			placeholder = {
				Text(text = hint,
						style = MaterialTheme.typography.body1,
						fontSize = 16.sp,
						color = ColorTokens.dimmed(LocalElevateColorPalette.current.secondaryText))
			},
			trailingIcon = {
				if (value.text.isNotEmpty()) {
					// Keying remember on onValueChange keeps one ClearTextAction across
					// recompositions until the callback instance changes.
					IconButton(onClick = remember(onValueChange) { ClearTextAction(onValueChange) },
							modifier = Modifier.size(28.dp)) {
						Icon(Icons.Default.Close, contentDescription = null)
					}
				}
			},
			keyboardOptions = keyboardOptions,
			keyboardActions = KeyboardActions(onSearch = {
				// Release a captured focus and close the keyboard when the search action is pressed
				focusRequester.freeFocus()
				softwareKeyboardController?.hide()
			}),
			colors = TextFieldDefaults.textFieldColors(
					backgroundColor = LocalElevateColorPalette.current.background,
					focusedIndicatorColor = LocalElevateColorPalette.current.background,
					unfocusedIndicatorColor = LocalElevateColorPalette.current.background))
}
