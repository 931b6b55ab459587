/*
 * Builds the activity's Compose UI root and keeps it in step with the view model. It creates the
 * navigation controller and turns the activity's and view model's flows into lifecycle-aware State
 * values. Effects react to activation errors and collect the activation and navigation effect
 * streams. On each composition the remote theme is applied to the colours, typography is chosen
 * from the locale, and ElevateContent is wrapped in the theme and string overrides. A final effect
 * reports app-state changes through onAppStateChanged, which shares the isAppReady and
 * isIntentHandled flags with ElevateContent.
 */
package tv.accedo.elevate.app

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.rememberNavController
import app.navigation.AuthNavigator
import app.strings.overrides
import app.theme.AppColors
import app.theme.ElevateTheme
import app.theme.appColors
import app.theme.appTypography
import app.theme.arabicTypography
import app.theme.defaultTypography

class ContentLambda(private val activity: ElevateActivity) {

    @Composable
    fun Content() {
        val navController = rememberNavController()
        // Keyed on navController, so a new AuthNavigator is built only when the controller
        // instance changes. It is held as State so the navigation collector gets the navigator
        // through the same holder.
        val authGraphNavigator = remember(navController) {
            mutableStateOf(AuthNavigator(navController))
        }
        // These collect only while the activity's lifecycle is at least STARTED and stop
        // collecting below that.
        val pendingIntent = activity.pendingIntent.collectAsStateWithLifecycle()
        val uiState = activity.viewModel.uiState.collectAsStateWithLifecycle()
        // Both flags start false and survive recomposition. The same State objects go to
        // ElevateContent and onAppStateChanged, so either one sees a change the other makes.
        val isAppReady = remember { mutableStateOf(false) }
        val isIntentHandled = remember { mutableStateOf(false) }
        val osnActivationState = activity.viewModel.osnActivationState.collectAsStateWithLifecycle()
        val profileState = activity.viewModel.profileState.collectAsStateWithLifecycle()
        val messageState = activity.viewModel.messageState.collectAsStateWithLifecycle()

        // Keyed on the error flag, so it reruns only when that changes, not on every emission of
        // the activation state.
        LaunchedEffect(osnActivationState.value.isActivationError) {
            onOsnActivationStatusChanged(activity, osnActivationState)
        }

        // Keyed on the flow instance, so collection runs for as long as Content stays composed and
        // is cancelled when it leaves. ActivationStateObserver serves as the flow's collector.
        LaunchedEffect(activity.viewModel.osnActivationEffects) {
            activity.viewModel.osnActivationEffects.collect(
                ActivationStateObserver(activity)
            )
        }

        LaunchedEffect(activity.viewModel.navigationEffects) {
            activity.viewModel.navigationEffects.collect(
                AuthStateCollectionCoroutine(activity, authGraphNavigator)
            )
        }

        // Colours missing from the remote theme keep their current value
        val colors = appColors
        val theme = uiState.value.theme
        // These lookups run on every recomposition, so a new theme map in uiState is applied the
        // next time Content recomposes.
        colors.accent = AppColors.colorFrom("accent", theme) ?: colors.accent
        colors.primary = AppColors.colorFrom("primary", theme) ?: colors.primary
        colors.background = AppColors.colorFrom("background", theme) ?: colors.background
        colors.colorOnAccent = AppColors.colorFrom("colorOnAccent", theme) ?: colors.colorOnAccent
        colors.colorOnBackground = AppColors.colorFrom("colorOnBackground", theme) ?: colors.colorOnBackground
        colors.alternativeBackground = AppColors.colorFrom("alternativeBackground", theme) ?: colors.alternativeBackground
        colors.overlay = AppColors.colorFrom("overlay", theme) ?: colors.overlay
        colors.error = AppColors.colorFrom("error", theme) ?: colors.error
        colors.errorVariant = AppColors.colorFrom("errorVariant", theme) ?: colors.errorVariant
        colors.dialogBackground = AppColors.colorFrom("dialogBackground", theme) ?: colors.dialogBackground
        colors.dialogBackgroundVariant = AppColors.colorFrom("dialogBackgroundVariant", theme) ?: colors.dialogBackgroundVariant

        val typography = appTypography
        val localeCode = uiState.value.localeCode
        // Only the exact code "ar" selects Arabic typography. "ar-EG" or "en" both get the
        // default.
        typography.typography = if (localeCode == "ar") arabicTypography else defaultTypography

        ElevateTheme(colors, typography) {
            // The configuration's localized strings override the bundled ones by resource name
            CompositionLocalProvider(overrides provides uiState.value.localization.strings) {
                // State holders are passed rather than their values, so ElevateContent reads the
                // latest value when it recomposes.
                ElevateContent(
                    activity,
                    uiState,
                    navController,
                    pendingIntent,
                    isAppReady,
                    isIntentHandled,
                    profileState,
                    messageState
                )
            }
        }

        // Reruns whenever the uiState value or the ready flag changes. A run still in progress is
        // cancelled when either key changes.
        LaunchedEffect(uiState.value, isAppReady.value) {
            onAppStateChanged(navController, activity, isAppReady, uiState, isIntentHandled)
        }
    }
}
