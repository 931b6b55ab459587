/*
 * Builds the login phone-number input. It is a left-to-right row with a country-code button and a
 * phone text field, a searchable dialog for picking the code, and an error line under the row.
 * PhoneNumberWithCountryCodeField holds the UI state: dialog visibility, selected index, focus and
 * the measured row height. It passes that state into CountryCodeDialog, which reports the chosen
 * code and index through callbacks and then closes itself. The code shown on the button is read
 * from loginState.countryCodeValue, so a new choice appears only after the caller updates
 * LoginState from onSelectedCode.
 */
package app.login2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties

import app.country.CountryData
import app.login.LoginHorizontalPadding
import app.login.LoginState
import app.theme.ElevateLocals.LocalElevateColorPalette
import app.ui.components.LineBorderModifier

import kotlinx.coroutines.launch

import tv.app1001.android.R

/**
 * Shows a dialog with a search field above a scrolling list of country codes. Typing narrows the
 * list, and tapping a row hands that row's code and index to onSelectedCode before closing. When
 * showDialog is false, nothing is composed.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalComposeUiApi::class)
@Composable
fun CountryCodeDialog(
    showDialog: Boolean,
    topPadding: Dp,
    localLayoutDirection: LayoutDirection,
    countriesList: List<CountryData>,
    onSelectedCode: (String, Int) -> Unit,
    toggleDialog: (Boolean) -> Unit,
){
    // Returning early drops the dialog from composition, so the search text and filtered list
    // below start fresh each time the dialog opens.
    if (!showDialog) return
    AlertDialog(
        onDismissRequest = { toggleDialog(false) },
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = topPadding)
            .padding(horizontal = LoginHorizontalPadding)
            .background(Color(0xFF1E1E2C)),
        properties = DialogProperties(decorFitsSystemWindows = false),
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            val searchText = remember { mutableStateOf("") }
            // Starts as the full list, so every country is visible before anything is typed.
            val filteredCountries = remember { mutableStateOf(countriesList) }
            // The search field follows the caller's layout direction
            CompositionLocalProvider(LocalLayoutDirection provides localLayoutDirection) {
                TextField(
                    value = searchText.value,
                    onValueChange = { query ->
                        searchText.value = query
                        filteredCountries.value = countriesList.filter { it.code.contains(query, ignoreCase = true) }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true,
                )
            }
            LazyColumn(modifier = Modifier.fillMaxWidth()) {
                itemsIndexed(filteredCountries.value) { index, country ->
                    CompositionLocalProvider(LocalLayoutDirection provides localLayoutDirection) {
                        Text(
                            text = country.code,
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    // The selection is reported before the dialog closes, so the
                                    // parent records the index and code while the dialog is still
                                    // in composition.
                                    onSelectedCode(country.code, index)
                                    toggleDialog(false)
                                }
                                .padding(16.dp),
                        )
                    }
                }
            }
        }
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun PhoneNumberWithCountryCodeField(
  textValue: TextFieldValue,
  onTextChange: (TextFieldValue) -> Unit,
  onSelectedCode: (String) -> Unit,
  loginState: LoginState,
){

  // Read from LoginState on each recomposition, so a newly loaded country list or a changed code
  // shows up here without local copies.
  val countries = loginState.countryData
  val code = loginState.countryCodeValue
  val phoneNumberLabel = stringResource(R.string.phoneNumber)
  val dialog = remember { mutableStateOf(false) }
  // Index of the last code picked in the dialog. It stays 0 until the user chooses, which makes
  // the first country the default.
  val selectedIndex = remember { mutableStateOf(0) }
  val isFocused = remember { mutableStateOf(false) }
  // Measured height of the input row, used to place the country dialog below it
  val maxHeight = remember { mutableStateOf(200.dp) }
  val coroutineScope = rememberCoroutineScope()

  // Runs when the country list arrives (it starts empty and loads later) and reports the code at
  // the selected index.
  LaunchedEffect(countries) {
    // Keyed on the list, so it runs again whenever a different list instance arrives. The guard
    // skips the empty list, where indexing would throw.
    if (countries.isNotEmpty()) onSelectedCode(countries[selectedIndex.value].code)
  }

  val keyboardController = LocalSoftwareKeyboardController.current
  val density = LocalDensity.current
  // Read before the Ltr override below, so it holds the caller's direction and can be handed to
  // the dialog.
  val layoutDirection = LocalLayoutDirection.current

  // The phone input row is always laid out left to right
  CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
    Column {
      Row(
        modifier = Modifier
          .fillMaxWidth()
          .then(LineBorderModifier(
            when {
              // An error takes precedence over focus: red when isError is true, white only when
              // focused without an error, otherwise no visible line.
              isFocused.value && !loginState.isError -> Color.White
              loginState.isError -> LocalElevateColorPalette.current.colorRed
              else -> Color.Transparent
            },
            2f
          ).modifier())
          .onGloballyPositioned { coordinates ->
            maxHeight.value = with(density) { coordinates.size.height.toDp() }
          }
      ) {
        Box(
          modifier = Modifier
            .widthIn(min = 48.dp, max = 100.dp)
            .wrapContentHeight(Alignment.CenterVertically)
        ) {
          // The tap that opens the dialog is handled by the clickable Text inside, not by this
          // button's onClick.
          IconButton(
            onClick = {},
            modifier = Modifier
              .width(75.dp)
              .background(borderColor(loginState), RoundedCornerShape(topStart = 6.dp))
              .height(TextFieldDefaults.MinHeight),
          ) {
            Text(
              text = code,
              modifier = Modifier.clickable {
                // Hides the soft keyboard before the dialog opens; the visibility flag is then set
                // from a coroutine launched in this composable's scope.
                keyboardController?.hide()
                coroutineScope.launch { dialog.value = true }
              },
            )
          }
        }
        // Composed inside the row but shown as a separate dialog window. It receives the caller's
        // layout direction rather than the Ltr forced on this row.
        CountryCodeDialog(
          showDialog = dialog.value,
          topPadding = maxHeight.value,
          localLayoutDirection = layoutDirection,
          countriesList = countries,
          onSelectedCode = { selectedCode, index ->
            selectedIndex.value = index
            onSelectedCode(selectedCode)
          },
          toggleDialog = { dialog.value = it },
        )
        // Focus changes feed isFocused, which drives the border colour chosen above.
        TextField(
          value = textValue,
          onValueChange = onTextChange,
          modifier = Modifier
            .fillMaxWidth()
            .height(TextFieldDefaults.MinHeight)
            .onFocusChanged { isFocused.value = it.isFocused },
          textStyle = TextStyle(
            fontSize = 18.sp,
            textAlign = TextAlign.Justify,
            textDirection = TextDirection.Content,
            lineHeight = 28.sp,
          ),
          placeholder = { Text(text = phoneNumberLabel) },
          trailingIcon = {
            IconButton(onClick = { onTextChange(TextFieldValue("")) }) {
              // Clearing goes through onTextChange with an empty value, so the caller, which owns
              // textValue, performs the reset.
              Icon(imageVector = Icons.Default.Clear, contentDescription = null)
            }
          },
          keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
          singleLine = true,
          maxLines = 1,
          shape = RoundedCornerShape(topEnd = 6.dp),
          colors = TextFieldDefaults.textFieldColors(
            backgroundColor = borderColor(loginState),
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
          ),
        )
      }
      if (loginState.isError) {
        val message = stringResource(
          when (loginState.errorCode - 1) {
            0 -> R.string.formatIsIncorrect
            1 -> R.string.tooManyRequestsErrorDescription
            2 -> R.string.smsresponseerror
            else -> R.string.genericApiErrorDescription
          }
        )
        Text(
          text = message,
          modifier = Modifier.padding(start = 15.dp, top = 4.dp),
          color = LocalElevateColorPalette.current.colorRed,
          fontSize = 10.sp,
        )
      }
    }
  }
}

/**
 * Translucent (20% alpha) red during an error, otherwise translucent white. Both the code button
 * and the text field use it, so the two halves of the row change tint together.
 */
@Composable
fun borderColor(loginState: LoginState): Color
{
    return if (loginState.isError) {
        LocalElevateColorPalette.current.colorRed.copy(alpha = 0.2f)
    } else Color.White.copy(alpha = 0.2f)
}
