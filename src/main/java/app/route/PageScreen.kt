/*
 * Registers a composable destination at the concrete route that routeFor builds for the page. The
 * destination shows the page's title and content text in ErrorDialog, with onBack as the dismiss
 * action.
 */
package app.route

import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import dialog.ErrorDialog
import app.analytics.Analytics
import tv.accedo.elevate.domain.model.cms.Page

fun NavGraphBuilder.PageScreen(
    page: Page, route: PageRoute, localeCode: String, onBack: () -> Unit) {

    composable(
        route.routeFor(page),
        deepLinks = route.deepLinks,
        content = {
            ErrorDialog(
                onBack,
                title = page.title,
                contextText = page.contentText,
                localeCode = localeCode
            )

            LaunchedEffect(Unit) {
                // The effect is keyed on Unit, so the screen view is tracked once when the
                // destination enters composition, not on every recomposition.
                Analytics.trackScreen(route.title(), "page")
            }
        }
    )
}
