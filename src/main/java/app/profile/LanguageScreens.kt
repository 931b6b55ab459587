/*
 * Compose screens for choosing the app language. LanguageSettings collects the profile view
 * model's result state, shows each available locale as a LocaleItem row, and keeps any pick that
 * differs from the current locale in saveable local state. Once such a pick exists, RestartDialog
 * is shown, and confirming it passes the picked code to onNewLanguageSet. The view model's
 * selected locale is not changed here, so the marked row stays the current locale while the dialog
 * is up.
 */
package app.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import app.compose.row.Surface
import app.compose.row.HeadlineRow
import app.compose.row.SelectableItem
import app.strings.resolveString
import app.theme.ElevateLocals.LocalElevateColorPalette
import tv.accedo.elevate.domain.model.cms.LocaleData
import tv.accedo.elevate.feature.profile.ProfileViewModel
import tv.app1001.android.R

@Composable
fun LanguageSettings(
    model: ProfileViewModel = hiltViewModel(),
    onDismiss: () -> Unit,
    onNewLanguageSet: (String) -> Unit
) {
    // Recomposes whenever result emits; both the locale list and the current locale are read from
    // this one state.
    val state by model.result.collectAsState()

    // Saveable, so an open restart dialog survives configuration changes; nothing here sets it
    // back to false, so once true the dialog stays until this screen leaves composition.
    var selectionHasChanged by rememberSaveable { mutableStateOf(false) }
    // Holds the last differing locale code picked; it is read only after selectionHasChanged is
    // true, so its initial value is never passed on.
    var selectedCode by rememberSaveable { mutableStateOf("") }

    Surface {

        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
        ) {
            HeadlineRow(
                leadingContent = {
                    ProfileActionBar(onDismiss)
                }, headlineText = resolveString(R.string.language)
            )
            // Wide screens get extra side padding of 32% of the screen width
            val horizontalPaddingDp = when (LocalConfiguration.current.screenWidthDp) {
                in 905..1439 -> (LocalConfiguration.current.screenWidthDp * 32 / 100).dp
                else -> 0.dp
            }
            // Worked example: at 1000dp width the extra padding is 1000*32/100 = 320dp, giving
            // 336dp per side; widths under 905 or over 1439 get only the base 16dp.
            Column(modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp + horizontalPaddingDp, vertical = 16.dp)) {
                // One row per available locale in list order; the selected mark compares against
                // the current locale's code, not the pending pick.
                state.availableLocales.forEach { option ->
                    val isSelected = state.selectedLocale.code == option.code
                    LocaleItem(
                        localeData = option,
                        selected = isSelected,
                        onSelected = { locale ->
                            if (state.selectedLocale.code != locale.code) {
                                // Tapping the current locale does nothing; tapping two other
                                // locales in turn overwrites the code, so the last pick wins.
                                selectedCode = locale.code
                                selectionHasChanged = true
                            }
                        }
                    )
                }
            }
            if (selectionHasChanged) {
                // The dialog's only callback forwards the pending code, so confirming is what
                // triggers the language change.
                RestartDialog(onDismiss = { onNewLanguageSet(selectedCode) })
            }
        }
    }
}

/**
 * Wraps SelectableItem in a padded row; selection is given as a lambda over the passed flag, and
 * any state change reports the whole localeData so the caller can compare codes.
 */
@Composable
fun LocaleItem(
    localeData: LocaleData,
    selected: Boolean,
    onSelected: (LocaleData) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 12.dp, end = 0.dp, top = 16.dp, bottom = 12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        SelectableItem(
            label = localeData.displayName,
            isSelectedItem = { selected },
            onChangeState = { onSelected(localeData) }
        )
    }
    // Placed outside the row's Column, so the 12dp start padding does not inset the divider.
    Divider()
}

@Composable
fun RestartDialog(onDismiss: () -> Unit) {

    // Back press and outside taps are disabled, so in practice the OK text is the way to close and
    // confirm.
    Dialog(
        onDismissRequest = { onDismiss() },
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
    ) {
        // The rounded background is drawn behind the content without clipping it.
        Column(modifier = Modifier
            .background(LocalElevateColorPalette.current.surface, RoundedCornerShape(12.dp))) {
            Column(modifier = Modifier.padding(horizontal = 24.dp, vertical = 12.dp)) {
                Text(
                    text = resolveString(R.string.applicationLanguageWillChange),
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h4
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = resolveString(R.string.applicationWillRestart),
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body1
                )
            }

            Divider()
            Column(modifier = Modifier.padding(horizontal = 24.dp, vertical = 12.dp)) {
                // Clickable across the full width, calling the same onDismiss that the dialog's
                // dismiss request uses.
                Text(
                    text = resolveString(R.string.okButton),
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onDismiss() },
                    color = LocalElevateColorPalette.current.primary,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body1
                )
            }
        }
    }
}
