package app.navigation2

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.profile.LanguageSettings
import app.profile.ProfileScreen
import tv.accedo.elevate.domain.model.cms.Page

/** Route of the profile page (the menu's PROFILE template). */
const val PROFILE_ROUTE = "profile"

/** Route of the language picker (the menu's LANGUAGE_SELECTOR template). */
const val LANGUAGE_SELECTION_ROUTE = "profile/languageSelection"

/**
 * Registers the profile page: its language row calls [openLanguageSelection] (the picker that
 * [addLanguageSelector] registers, which takes the back and language-selected callbacks) and a
 * finished logout calls [onLogoutSuccess].
 */
@Suppress("UNUSED_PARAMETER")
fun NavGraphBuilder.addProfileNavigation(
    page: Page,
    onBackPressCallback: () -> Unit,
    openLanguageSelection: () -> Unit,
    onLanguageSelected: (String) -> Unit,
    onLogoutSuccess: () -> Unit,
) {
    composable(route = PROFILE_ROUTE) {
        ProfileScreen(
            page = page,
            openLanguageSelectionDialog = openLanguageSelection,
            onLogoutSuccess = onLogoutSuccess,
        )
    }
}

/**
 * Registers the language picker: back calls [onBackPressCallback]; picking another language and
 * confirming the restart calls [onLanguageSelected] with its locale code.
 */
fun NavGraphBuilder.addLanguageSelector(
    onBackPressCallback: () -> Unit,
    onLanguageSelected: (String) -> Unit,
) {
    composable(route = LANGUAGE_SELECTION_ROUTE) {
        LanguageSettings(onDismiss = onBackPressCallback, onNewLanguageSet = onLanguageSelected)
    }
}
