package app.status

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import app.di.ApplicationState
import kotlinx.coroutines.flow.StateFlow
import tv.accedo.elevate.domain.model.cms.ApplicationStatus

/**
 * Navigation destination content showing the error screen for the status passed as route argument.
 */
fun ApplicationStatusRoute(
    state: StateFlow<ApplicationState>,
    onStatusAction: (ApplicationStatus) -> Unit
): @Composable (NavBackStackEntry) -> Unit = { navBackStackEntry ->
    val status: String = navBackStackEntry.arguments?.getString("applicationStatus") ?: ApplicationStatus.ERROR.name
    val applicationState = state.collectAsState().value
    ApplicationStatusError(ApplicationStatus.valueOf(status), onStatusAction, applicationState.sideLoadDialogDismissible)
}
