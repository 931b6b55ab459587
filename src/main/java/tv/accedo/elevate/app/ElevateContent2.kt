/*
 * Bundles the app's top-level Compose UI into a callable object. Invoking it sets the system bar
 * colour from the current palette, renders ElevateContent inside AppTheme, and then places the OSN
 * content dialog and, when requested, the update dialog after it. All inputs are held as State
 * objects, so reading their values inside invoke makes recomposition follow their changes.
 */
package tv.accedo.elevate.app

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import core.AppState
import app.di.SystemBarColors
import dialog.OsnContentDialog
import app.theme.ElevateLocals.LocalElevateColorPalette
import tv.accedo.elevate.domain.model.OsnActivationState
import config.AppTheme
import update.UpdateDialog

class ElevateContent2(
        private  val activity: ElevateActivity,
        private val appState: State<AppState>,
        private val navController: NavHostController,
        private val intentState: State<Intent?>,
        private val updateAvailable: MutableState<Boolean>,
        private val isReady: MutableState<Boolean>,
        private val osnState: State<OsnActivationState>,
        private val showUpdateDialog: State<Boolean>
) {

    @Composable
    operator fun invoke() {
        val systemUiController = rememberSystemUiController()
        val colors = LocalElevateColorPalette.current
        SystemBarColors(systemUiController, colors.systemBarColor)
        // The theme is read from appState on each recomposition, so a theme change redraws the
        // content.
        AppTheme(appState.value.theme) {
            ElevateContent(navController,activity,intentState,updateAvailable,isReady,appState,osnState)
        }
        // Visibility comes from osnState, and both the dismiss and activate handlers act on the
        // activity's view model.
        OsnContentDialog(osnState.value.showOsnContentDialog, OsnDialogDismissAction(activity.viewModel),
                ActivateOsnClickedHandler(activity.viewModel))
        if(showUpdateDialog.value){
            UpdateDialog()
        }
    }
}
