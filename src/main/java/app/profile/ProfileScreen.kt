/*
 * Draws the profile settings screen in a theme built from the page's colour map, with a language
 * row, a download-only-on-wifi switch and a logout button. The settings shown come from one
 * view-model flow and the logout progress from another. While logout is loading, a placeholder
 * covers the content, and once the success flag turns true the caller's callback runs.
 */
package app.profile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.compose.row.PlaceholderContent
import app.theme.ElevateTheme
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.feature.profile.ProfileViewModel
import tv.app1001.android.R

@Composable
fun ProfileScreen(
    page: Page,
    /**
     * Defines the model to use for the screen
     */
    model: ProfileViewModel = hiltViewModel(),
    // Action to open the language selection dialog
    openLanguageSelectionDialog: () -> Unit,

    onLogoutSuccess: () -> Unit
) {
    // Both flows are collected only while the lifecycle is at least STARTED, and each new value
    // recomposes this screen.
    val profileState by model.result.collectAsStateWithLifecycle()
    val logoutState by model.uiState.collectAsStateWithLifecycle()

    ElevateTheme(colors = ElevateTheme.colors.withColorsMap(page.colorsMap)) {
        val configuration = LocalConfiguration.current
        val screenWidth = configuration.screenWidthDp

        // Side padding is only applied on medium-width screens
        var percent: Int = when (screenWidth) {
            in 0..904 -> {
                0
            }

            in 905..1439 -> {
                32
            }

            else -> {
                // Widths of 1440dp and above also get no side padding.
                0
            }
        }

        // Integer arithmetic before converting to dp: a 1000dp-wide screen gets 1000 * 32 / 100 =
        // 320dp on the start and again on the end, leaving 360dp for content.
        val startEndPadding = ((configuration.screenWidthDp * percent) / 100).dp

        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = startEndPadding)
                .statusBarsPadding()
        ) {
            Column {
                Spacer(modifier = Modifier.fillMaxWidth().height(16.dp))
                // The row only shows the selected locale's name; choosing another locale is left
                // to the dialog the caller opens.
                SettingsRow(
                    title = profileState.selectedLocale.displayName,
                    onClick = openLanguageSelectionDialog
                )
                Divider()
                Row(modifier = Modifier.padding(16.dp)) {
                    // The weight makes the label take all free width, which pushes the switch to
                    // the row's end.
                    Text(
                        text = stringResource(id = R.string.downloadOnlyOnWifi),
                        modifier = Modifier.weight(1f)
                    )
                    // The switch is controlled: a toggle only asks the model to change the
                    // setting, and the thumb moves once the collected state carries the new value.
                    Switch(
                        checked = profileState.isDownloadOnlyOnWifi,
                        onCheckedChange = { model.setDownloadOnlyOnWifi(it) },
                        modifier = Modifier.align(Alignment.CenterVertically),
                        colors = SwitchDefaults.colors(
                            checkedThumbColor = MaterialTheme.colors.secondary,
                            checkedTrackColor = MaterialTheme.colors.surface,
                            uncheckedThumbColor = MaterialTheme.colors.surface,
                            uncheckedTrackColor = MaterialTheme.colors.secondaryVariant
                        )
                    )
                }
                Spacer(modifier = Modifier.height(20.dp).fillMaxWidth())
                Box(modifier = Modifier.fillMaxWidth()) {
                    Column(modifier = Modifier.align(Alignment.Center)) {
                        Button(onClick = { model.logout() }) {
                            Text(text = "Logout")
                        }
                    }
                }
            }
            // Drawn after the Column inside the Box, so the placeholder lies over the settings
            // while logout is in progress.
            if (logoutState.isLoading) {
                PlaceholderContent()
            }
        }

        // The effect is keyed on the flag, so it reruns only when the flag changes. The callback
        // fires once per change to true, and again if the screen re-enters composition while the
        // flag is still true.
        LaunchedEffect(logoutState.isLogoutSuccess) {
            if (logoutState.isLogoutSuccess) {
                onLogoutSuccess()
            }
        }
    }
}

/**
 * Clickable comes before padding, so the padded margin also responds to taps. The title has no
 * constraints in the ConstraintLayout, which places it at the top start.
 */
@Composable
fun SettingsRow(title: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            Text(text = title)
        }
    }
}
