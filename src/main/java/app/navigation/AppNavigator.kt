/*
 * Turns domain assets and CMS containers into route strings and drives a NavHostController with
 * them, alongside bottom-bar switching, back and up handling, and snackbar display. Detail and
 * see-all requests both end in navigateToRoute, whose Boolean only decides single-top launching.
 * The init block starts a collector in the given scope that shows the first queued snackbar
 * message and then clears the queue. Navigation after an auth change is handed to an AuthNavigator
 * built on the same controller.
 */
package app.navigation

import android.content.res.Resources
import android.net.Uri
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarDuration
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavHostController
import androidx.navigation.PopUpToBuilder
import androidx.navigation.navOptions
import com.google.accompanist.navigation.material.BottomSheetNavigator
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.Category
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Cast
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Program
import tv.accedo.elevate.domain.model.Season
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.Trailer
import tv.accedo.elevate.domain.model.ViewAll
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.createMedia
import tv.app1001.android.R
import app.analytics.Analytics
import app.category.nav.ViewAllRoute
import app.navigation.programdetails.ProgramDetailsDeepLink
import app.showdetails.ShowDetailsRoute
import snackbar.SnackbarManager

/**
 * The opt-in is needed because the constructor takes the experimental BottomSheetNavigator type.
 */
@OptIn(ExperimentalMaterialNavigationApi::class)
class AppNavigator(
    val scaffoldState: ScaffoldState,
    bottomSheetNavigator: BottomSheetNavigator,
    val navController: NavHostController,
    private val snackbarManager: SnackbarManager,
    private val resources: Resources,
    coroutineScope: CoroutineScope,
) {
    /** Opens sign-in, phone-number collection or subscription after an auth change. */
    val authFlowNavigator = AuthNavigator(navController)

    init {
        // The collector lives as long as coroutineScope does; nothing in this class cancels it.
        coroutineScope.launch {
            // Collecting a StateFlow yields the current list first and then only changed lists,
            // with fast updates conflated to the latest one.
            snackbarManager.messages.asStateFlow().collect {
                // Clearing the list below emits an empty list, which comes back here and is
                // ignored.
                if(it.isEmpty()) return@collect
                val first = it.first()
                // showSnackbar suspends until the snackbar is dismissed or its short duration runs
                // out; only then does the code continue.
                scaffoldState.snackbarHostState.showSnackbar(first.message, duration = SnackbarDuration.Short)

                // This replaces the whole list, so entries added while the snackbar was visible
                // are removed along with the one just shown.
                snackbarManager.messages.update { emptyList() }
            }
        }
    }

    companion object {

        fun applyAuthState(
            navigator: AppNavigator, authState: AuthState,
            hasPhoneNumber: Boolean, subscriptionEnabled: Boolean, networkConnected: Boolean
        ) {
            navigator.authFlowNavigator.navigateAfterAuth(
                authState,
                hasPhoneNumber,
                subscriptionEnabled,
                networkConnected,
                null,
            )
        }

        /**
         * Only Episode and Movie assets reach openPlayer, an episode being wrapped with no show;
         * other asset types do nothing, and exceptions from building or opening the media are
         * printed and swallowed.
         */
        fun playAsset(
            openPlayer: (Media) -> Unit, asset: Asset
        ) {
            try {
                if (asset is Episode) {
                    openPlayer(createMedia(show = null, episode = asset))
                } else if (asset is Movie) {
                    openPlayer(createMedia(movie = asset))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun navigateToBottomBarRoute(route: String, popUpToBuilder: PopUpToBuilder.() -> Unit) {
        // Comparing with the current route makes reselecting the active tab a no-op.
        val currentDestinationRoute = navController.currentDestination?.route
        if (route != currentDestinationRoute) {
            // runCatching discards any failure, including a missing start node in the loop below,
            // so the call then simply does not navigate.
            kotlin.runCatching {
            navController.navigate(route = route) {
                run {
                    // Descend through nested graphs to the start destination
                    var desto: NavDestination = navController.graph
                    while (desto is NavGraph) {
                        // Example: if the root graph starts at a nested graph whose start is a
                        // plain screen, two iterations end on that screen.
                        desto = desto.findNode(desto.startDestinationId)!!
                    }
                    // A start destination with no route skips popUpTo, so the tab is pushed onto
                    // the existing stack.
                    desto.route?.let {
                        popUpTo(it, popUpToBuilder)
                    }
                }
                launchSingleTop = true
            }
            }
        }
    }

    fun navigateToDetail(
        asset: Asset
    ) {
        // Detail pages pass false and browse pages (Category, ViewAll) pass true; Season, Trailer
        // and Cast open nothing. Any exception is printed and ignored.
        try {
            when (asset) {
                is Show -> navigateToRoute(
                    ShowDetailsRoute.createRoute(
                        assetId = asset.id, comingSoon = asset.isComingSoonContent
                    ), false
                )
                 is Episode -> {
                    // An episode opens its show's details, focused on its season and episode.
                    navigateToRoute(
                        ShowDetailsRoute.createRoute(
                            assetId = asset.showId, seasonId = asset.seasonId, episodeId = asset.id
                        ), false
                    )
                }
                is Movie -> {
                    // Autoplay is always off from here; an id of m42 gives
                    // movie/m42?autoPlay=false.
                    navigateToRoute(
                        "movie/{assetId}?autoPlay={autoPlay}"
                            .replace("{assetId}", asset.id)
                            .replace("{autoPlay}", false.toString()),
                        false
                    )
                }
                is Channel -> {
                        navigateToRoute("channel/{channelId}".replace("{channelId}", asset.id),false)
                }
                is Category -> {
                    // Only the title is URI-encoded, so a title of Kids & Family becomes
                    // Kids%20%26%20Family; the id and type name are inserted raw.
                    navigateToRoute(
                        "category/{categoryId}?type={categoryType}&title={categoryTitle}"
                            .replace("{categoryTitle}", Uri.encode(asset.title))
                            .replace("{categoryId}", asset.id)
                            .replace("{categoryType}", asset.type.name),
                        true
                    )
                }
                is ViewAll -> {
                    // The asset's action becomes the query, with fixed values of 3 and 3 and
                    // containIncludeLive off.
                    navigateToRoute(
                        ViewAllRoute.buildRoute(
                            title = asset.title,
                            query = asset.action, horizontal = 3, size = 3, containIncludeLive = false
                        ), true
                    )
                }
                is Program -> {
                    navigateToRoute(
                        ProgramDetailsDeepLink.createRoute(
                            channelId = asset.channelId, programId = asset.mediaId, start = asset.startTime, end = asset.endTime
                        ), false
                    )
                }
                is Season, is Trailer, is Cast -> {
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Every branch opens the view-all route with true. ContinueWatching uses a fixed query string
     * with values 1 and 5; movie or show recommendations use the localized more-like-this title
     * with 2 and 4; any other type uses 3 and a size of 2 for Portrait, 1 for Wide, 3 for Category
     * and 1 otherwise, so a Portrait container gives 3 and 2.
     */
    fun navigateToSeeAll(container: Container) {
        val type =  container.template.itemType
        when {
            type == Container.ItemType.ContinueWatching -> {
                    navigateToRoute( ViewAllRoute.buildRoute(title = container.title, query = "Continue Watching", horizontal = 1, size = 5,
                        containIncludeLive = container.isLiveContent), true
                )

            }
            type == Container.ItemType.MovieRecommendations || type == Container.ItemType.ShowRecommendations -> {
                navigateToRoute(
                    ViewAllRoute.buildRoute(
                        title = resources.getString(R.string.moreLikeThis), query = container.query, horizontal = 2, size = 4,
                        containIncludeLive = container.isLiveContent
                    ), true
                )
            }
            else -> navigateToRoute(
                ViewAllRoute.buildRoute(title = container.title, query = container.query, horizontal = 3, size = when (type) {
                    is Container.ItemType.Portrait -> 2
                    is Container.ItemType.Wide -> 1
                    is Container.ItemType.Category -> 3
                    else -> 1
                }, containIncludeLive = container.isLiveContent), true
            )
        }
    }

    fun popBackStackIfNeeded() {
        // The back stack also holds navigation graph entries, so this pops only when more than two
        // entries exist. The bottom two are never removed by this call.
        if (navController.currentBackStack.value.size > 2) {
            navController.popBackStack()
        }
    }

    fun navigateToRoute(route: String, clearBackStack: Boolean) {
        // The flag only sets launchSingleTop through ClearBackStackOptions and pops nothing; with
        // false, navigating to the route already on top pushes a second copy.
        navController.navigate(route, navOptions(ClearBackStackOptions(clearBackStack)))
    }

    fun upPress() {
        navController.navigateUp()
        // The event is tracked after navigateUp whatever it returned, so it is logged even when
        // there is nothing to go up to.
        Analytics.getInstance().track {
            eventName = "goback-button.click"
        }
    }
}
