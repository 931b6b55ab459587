package screen

import androidx.compose.runtime.Composable
import app.programdetails.ProgramDetailsComposables
import app.programdetails.ProgramDetailsViewModel
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.cms.Container

/**
 * The programme or channel details screen of the navigation routes: the program details screen
 * on [viewModel], with back, recommendation and player callbacks, sign-in and subscribe, see all,
 * the OSN handler and the signed-in and subscribed flags.
 */
@Composable
fun ProgramDetailsContent(
    viewModel: ProgramDetailsViewModel,
    onNavUp: () -> Unit,
    onRecommendationItemClick: (Asset) -> Unit,
    openPlayer: (Media) -> Unit,
    goToLoginScreen: () -> Unit,
    goToSubscribeScreen: () -> Unit,
    onSeeAll: (Container) -> Unit,
    handleOsnClick: () -> Unit,
    isLoggedIn: Boolean,
    isSubscribed: Boolean,
) = ProgramDetailsComposables.ProgramDetailsScreen(
    viewModel, onNavUp, onRecommendationItemClick, openPlayer, goToLoginScreen, goToSubscribeScreen,
    onSeeAll, handleOsnClick, isLoggedIn, isSubscribed,
)
