package app.ui.main

import androidx.compose.runtime.State
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import app.category.nav.CategoryDestination
import app.category.nav.CategoryRoute
import app.category.nav.ViewAllDestination
import app.category.nav.ViewAllRoute
import app.downloads.DownloadsNavItem
import app.downloads.DownloadsScreen
import app.epg.EpgPageContent
import app.epg.EpgSections
import login.navigation.AuthNavGraphBuilder
import app.login.navigation.CollectNumberNavigationBuilder
import login.navigation.SignInNavRoutes
import app.navigation.AppNavigator
import app.navigation.programdetails.ChannelIdNavArg
import app.navigation.programdetails.EndTimeNavArg
import app.navigation.programdetails.ProgramChannelIdNavArg
import app.navigation.programdetails.ProgramDetailsDeepLinks
import app.navigation.programdetails.ProgramDetailsRoute
import app.navigation.programdetails.ProgramDetailsScreen
import app.navigation.programdetails.ProgramIdNavArg
import app.navigation.programdetails.StartTimeNavArg
import app.navigation2.addLanguageSelector
import app.navigation2.addProfileNavigation
import app.route.HelpRoute
import app.route.PageScreen
import app.route.PrivacyPolicyRoute
import app.route.TermsAndConditionsRoute
import app.showdetails.ShowDetailsDestination
import app.showdetails.ShowDetailsRoute
import app.subscription2.SubscriptionDeeplinkGraph
import app.subscription2.SubscriptionDeeplinks
import app.subscription2.SubscriptionNavigationBuilder
import app.menu.ContentItem
import tv.accedo.elevate.domain.model.cms.SubNavigationRoute
import feature.modular.page.ModularPageContent
import feature.modular.page.NavArgumentSetup
import movie.AssetIdArgument
import movie.AutoPlayArgument
import movie.MovieRoute
import movie.MovieScreen
import mycontent2.show
import app.search.SearchDestinations
import app.search.SearchNavGraph
import tv.accedo.elevate.app.ElevateViewModel
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.domain.model.cms.SpecialPagesEntries

/**
 * Builds every app destination and is passed where a `NavGraphBuilder` lambda is expected. It
 * registers CMS pages in a nested graph first, then top-menu pages, modular screens, the channel
 * route and the fixed flows on the outer graph.
 */
internal class AppNavGraph(
    val root: ContentItem,
    val pages: List<ContentItem>,
    val modularScreens: List<SubNavigationRoute>,
    private val appRouter: AppNavigator,
    private val passedIsAuthenticated: () -> Boolean,
    private val vm: ElevateViewModel,
    private val openPlayer: (Media) -> Unit,
    private val autoPlay: Boolean,
    private val showSettings: Boolean,
    private val onLanguageSelected: (String) -> Unit,
    private val onRetryAppInit: () -> Unit,
    private val isAuthenticated: State<AuthState>,
    private val currentRoutes: String,
    private val specialPages: SpecialPagesEntries,
    private val appPages : State<List<ContentItem>>,
) : (NavGraphBuilder) -> Unit {
    override fun invoke(graph: NavGraphBuilder) {

        // Local copies are captured by the destination lambdas below instead of the properties.
        val showSettings = showSettings
        val showLanguage = onLanguageSelected
        val isAuthenticated = isAuthenticated

        // `root.route` must equal one of the routes registered inside this block, such as a HOME
        // page's "page/<id>", or the nested graph has no start destination to open.
        graph.navigation(
            startDestination = root.route,
            route = "navigation_destination"
        ) {
            // Shared by every CMS page registered in this nested graph; the auth flag is read once at build time.
            val dispatch = appRouter::dispatch
            val upPress = appRouter::upPress
            val openDetail = appRouter::openDetail
            val showLanguagePicker = appRouter::showLanguagePicker
            val isAuthenticatedNow = passedIsAuthenticated()
            val launchSearch = appRouter::launchSearch
            val showSignInDialog = appRouter::showSignInDialog
            val navigateToProfile = appRouter::navigateToProfile
            val openLanguagePicker = appRouter::showLanguagePicker
            // Routes playback through the navigator. EPG, downloads and detail screens receive the
            // raw `openPlayer` instead.
            val onEventCallback: (Media) -> Unit = { appRouter.openPlayer(it, openPlayer) }
            // Reads `appPages.value` each time it is called, so the More screen sees the current
            // page list rather than the one present when the graph was built.
            val currentAppPages = { appPages.value }
            val refreshAuthenticationStatus: () -> Unit = { appRouter.refresh(vm, isAuthenticated) }

            val onRetryAppInit = onRetryAppInit
            for (pageContent in pages) {
                val page = pageContent.page
                when (page.template) {
                    Page.Template.MODULAR -> {
                        composable(
                            route = "page/{pageId}".replace("{pageId}", page.id),
                            arguments = listOf(navArgument("pageId", NavArgumentSetup)),
                            content = {
                                ModularPageContent(
                                    onNavigateToDetail = openDetail,
                                    onEventCallback = onEventCallback,
                                    onRetryAppInit = onRetryAppInit,
                                    showLanguagePicker = showLanguagePicker,
                                    isChromecastEnabled = showSettings,
                                    navigateToProfile = navigateToProfile,
                                    onSearchClickHandler = launchSearch,
                                    isAuthenticated = isAuthenticated,
                                    refreshAuthenticationStatus = refreshAuthenticationStatus,
                                    isAuthenticatedJustSync = isAuthenticatedNow,
                                    content = page
                                )
                            },
                        )
                    }
                    Page.Template.MY_CONTENT -> {
                        // Both extra callbacks are no-ops here; the menu and "my-content" variants
                        // pass an auth refresh instead.
                        show(page, openDetail, {}, upPress, {})
                    }
                    Page.Template.EPG -> {
                        composable(
                            route = "epg",
                            deepLinks = EpgSections.deepLinks,
                            content = { EpgPageContent(page, openDetail, openPlayer) },
                        )
                    }
                    Page.Template.PROFILE -> {
                        this.addProfileNavigation(page, upPress, openLanguagePicker, showLanguage, showSignInDialog)
                    }
                    Page.Template.LANGUAGE_SELECTOR -> {
                        this.addLanguageSelector(
                            onBackPressCallback = upPress,
                            onLanguageSelected = showLanguage
                        )
                    }
                    Page.Template.TERMS_AND_COND -> {
                        PageScreen(
                            page = page,
                            onClick = if (specialPages.privacyPage == page.id) {
                                PrivacyPolicyRoute
                            } else {
                                TermsAndConditionsRoute
                            },
                            currentRoute = currentRoutes,
                            onBack = upPress
                        )
                    }
                    Page.Template.HELP -> {
                        PageScreen(
                            page = page,
                            onClick = HelpRoute,
                            currentRoute = currentRoutes,
                            onBack = upPress
                        )
                    }
                    Page.Template.MORE_SETTINGS -> {
                        // A fixed route; the screen gets the whole `pageContent`, not just its
                        // page.
                        composable(
                            route = "settings",
                            content = {
                                SettingsRouting(pageContent, dispatch, isAuthenticated, launchSearch, showSignInDialog)
                            },
                        )
                    }
                    Page.Template.DOWNLOADS -> {
                        // A fixed route reachable through `DownloadsNavItem` deep links.
                        composable(
                            route = "downloads",
                            deepLinks = DownloadsNavItem.downloadItems,
                            content = { DownloadsScreen(openPlayer = openPlayer) },
                        )
                    }
                    else -> {}
                }
            }

            // Registered unconditionally, after the CMS pages, inside the nested graph.
            composable(
                route = "more",
                content = { MoreScreen(currentAppPages, dispatch) },
            )
        }

        // Pages reachable from the top navigation menus of CMS pages.
        val topBarPages = pages
            .filter { it.page.navigationMenus.isNotEmpty() }
            .flatMap { it.page.navigationMenus }

        for (pageMenu in topBarPages) {
            when (pageMenu.page.template) {
                // Unlike MY_CONTENT in the nested graph, this one refreshes auth state on its last
                // callback.
                Page.Template.MY_CONTENT -> graph.show(
                    pageMenu.page,
                    appRouter::openDetail,
                    {},
                    appRouter::upPress,
                    { appRouter.refresh(vm, isAuthenticated) }
                )
                Page.Template.PROFILE -> {
                    graph.addProfileNavigation(
                        pageMenu.page,
                        appRouter::upPress,
                        appRouter::showLanguagePicker,
                        showLanguage,
                        appRouter::showSignInDialog
                    )
                }
                Page.Template.LANGUAGE_SELECTOR -> {
                    graph.addLanguageSelector(
                        onBackPressCallback = appRouter::upPress,
                        onLanguageSelected = showLanguage
                    )
                }
                Page.Template.TERMS_AND_COND -> {
                    app.route.PageScreen(
                        page = pageMenu.page,
                        onClick = if (specialPages.privacyPage == pageMenu.page.id) {
                            PrivacyPolicyRoute
                        } else {
                            TermsAndConditionsRoute
                        },
                        currentRoute = currentRoutes,
                        onBack = appRouter::upPress
                    )
                }
                Page.Template.HELP -> {
                    app.route.PageScreen(
                        page = pageMenu.page,
                        onClick = HelpRoute,
                        currentRoute = currentRoutes,
                        onBack = appRouter::upPress
                    )
                }
                else -> {}
            }
        }

        // Dispatch is by exact route string, so a branch literal must match `rr.route` character
        // for character. Routes with no branch register nothing.
        for (rr in modularScreens) {
            val page = rr.page
            when (rr.route) {
                ViewAllRoute.routeTemplate -> {
                    val onNavigateToDetail = appRouter::openDetail
                    val onBackClick = appRouter::upPress
                    val onClickItem: (Media) -> Unit = { appRouter.openPlayer(it, openPlayer) }
                    // Auth state is captured once while the graph is built. A later sign-in does
                    // not reach this screen until the graph is built again.
                    val isAuthenticatedNow = passedIsAuthenticated()
                    graph.composable(
                        route = ViewAllRoute.routeTemplate,
                        arguments = ViewAllRoute.navArguments,
                        content = {
                            ViewAllDestination(
                                content = page,
                                onNavigateToDetail = onNavigateToDetail,
                                onClickItem = onClickItem,
                                onBackClick = onBackClick,
                                isAuthenticated = isAuthenticatedNow
                            )
                        }
                    )
                }

                "category/{categoryId}?type={categoryType}&title={categoryTitle}" -> {
                    val onBackPress = appRouter::upPress
                    val onNavigateToDetail = appRouter::openDetail
                    graph.composable(
                        route = "category/{categoryId}?type={categoryType}&title={categoryTitle}",
                        arguments = CategoryRoute.navArguments,
                        deepLinks = CategoryRoute.deepLinks,
                        content = {
                            CategoryDestination(
                                page = page,
                                onBackPress = onBackPress,
                                onNavigateToDetail = onNavigateToDetail,
                            )
                        }
                    )
                }

                "show/{assetId}?season={seasonId}&episode={episodeId}&autoPlay={autoPlay}&comingSoon={comingSoon}" -> {
                    val onBackPress = appRouter::upPress
                    val onNavigateDetail = appRouter::openDetail
                    val onRequestLogin = appRouter::goToSignInScreen
                    val refreshAuthenticationStatus: () -> Unit = { appRouter.refresh(vm, isAuthenticated) }
                    val navigateToProfile = appRouter::navigateToProfile
                    // Bound to this `vm` instance when the graph is built.
                    val osnProviderClickHandler = vm::osnClickHandler
                    graph.composable(
                        route = "show/{assetId}?season={seasonId}&episode={episodeId}&autoPlay={autoPlay}&comingSoon={comingSoon}",
                        arguments = ShowDetailsRoute.arguments,
                        deepLinks = ShowDetailsRoute.deepLinks,
                        content = {
                            ShowDetailsDestination(
                                page = page,
                                onBackPress = onBackPress,
                                onNavigateDetail = onNavigateDetail,
                                onEventCallback = openPlayer,
                                onRequestLogin = onRequestLogin,
                                refreshAuthenticationStatus = refreshAuthenticationStatus,
                                navigateToProfile = navigateToProfile,
                                autoPlay = autoPlay,
                                osnProviderClickHandler = osnProviderClickHandler
                            )
                        }
                    )
                }

                "program/{channelId}?program={programId}&startTime={start}&endTime={end}" -> {
                    val onBackPress = appRouter::upPress
                    val navigateToProfile = appRouter::navigateToProfile
                    val onRequestLogin = appRouter::goToSignInScreen
                    val refreshAuthenticationStatus: () -> Unit = { appRouter.refresh(vm, isAuthenticated) }
                    val onNavigateToDetail = appRouter::openDetail
                    // Captured at build time like the other auth snapshots in this method.
                    val isAuthenticatedNow = passedIsAuthenticated()
                    val osnProviderClickHandler = vm::osnClickHandler
                    graph.composable(
                        route = "program/{channelId}?program={programId}&startTime={start}&endTime={end}",
                        arguments = listOf(
                            navArgument("channelId", ProgramChannelIdNavArg),
                            navArgument("programId", ProgramIdNavArg),
                            navArgument("start", StartTimeNavArg),
                            navArgument("end", EndTimeNavArg)
                        ),
                        deepLinks = ProgramDetailsDeepLinks.deepLinks,
                        content = {
                            ProgramDetailsRoute(
                                onBackPress = onBackPress,
                                onRequestLogin = onRequestLogin,
                                refreshAuthenticationStatus = refreshAuthenticationStatus,
                                osnProviderClickHandler = osnProviderClickHandler,
                                navigateToProfile = navigateToProfile,
                                onEventCallback = openPlayer,
                                onNavigateToDetail = onNavigateToDetail,
                                pageContent = page,
                                autoPlay = autoPlay,
                                isAuthenticated = isAuthenticatedNow
                            )
                        }
                    )
                }

                "movie/{assetId}?autoPlay={autoPlay}" -> {
                    val onBackPress = appRouter::upPress
                    val navigateToProfile = appRouter::navigateToProfile
                    val onRequestLogin = appRouter::goToSignInScreen
                    val refreshAuthenticationStatus: () -> Unit = { appRouter.refresh(vm, isAuthenticated) }
                    val onNavigateToDetail = appRouter::openDetail
                    val isAuthenticatedNow = passedIsAuthenticated()
                    val osnProviderClickHandler = vm::osnClickHandler
                    graph.composable(
                        route = "movie/{assetId}?autoPlay={autoPlay}",
                        arguments = listOf(
                            navArgument("assetId", AssetIdArgument),
                            navArgument("autoPlay", AutoPlayArgument)
                        ),
                        deepLinks = MovieRoute.arguments,
                        content = {
                            MovieScreen(
                                onBackPress = onBackPress,
                                onRequestLogin = onRequestLogin,
                                refreshAuthenticationStatus = refreshAuthenticationStatus,
                                osnProviderClickHandler = osnProviderClickHandler,
                                navigateToProfile = navigateToProfile,
                                onEventCallback = openPlayer,
                                onNavigateToDetail = onNavigateToDetail,
                                pageContent = page,
                                autoPlay = autoPlay,
                                isAuthenticated = isAuthenticatedNow
                            )
                        }
                    )
                }

                "my-content" -> graph.show(
                    page,
                    appRouter::openDetail,
                    {},
                    appRouter::upPress,
                    { appRouter.refresh(vm, isAuthenticated) }
                )
                "profile/languageSelection" -> graph.addLanguageSelector(
                    onBackPressCallback = appRouter::upPress,
                    onLanguageSelected = onLanguageSelected
                )
                TermsAndConditionsRoute.ROUTE -> {
                    app.route.PageScreen(
                        page = page,
                        onClick = if (specialPages.privacyPage == page.id) {
                            PrivacyPolicyRoute
                        } else {
                            TermsAndConditionsRoute
                        },
                        currentRoute = currentRoutes,
                        onBack = appRouter::upPress
                    )
                }
                HelpRoute.ROUTE -> {
                    app.route.PageScreen(
                        page = page,
                        onClick = HelpRoute,
                        currentRoute = currentRoutes,
                        onBack = appRouter::upPress
                    )
                }
            }
        }

        // The channel route is always registered. Its content is the first PROGRAM_DETAIL modular
        // screen, or `Page.EMPTY` when there is none.
        val channelPage = modularScreens.find { r ->
            r.page.template == Page.Template.PROGRAM_DETAIL
        }?.page ?: Page.EMPTY
        val onBackPress = appRouter::upPress
        val navigateToProfile = appRouter::navigateToProfile
        val onNavigateToDetail = appRouter::openDetail
        // Captured at build time like the other auth snapshots in this method.
        val isAuthenticatedNow = passedIsAuthenticated()
        val osnProviderClickHandler = vm::osnClickHandler
        val onRequestLogin = appRouter::goToSignInScreen
        val refreshAuthenticationStatus: () -> Unit = { appRouter.refresh(vm, isAuthenticated) }
        graph.composable(
            route = "channel/{channelId}",
            arguments = listOf(navArgument("channelId", ChannelIdNavArg)),
            content = {
                ProgramDetailsScreen(
                    onBackPress = onBackPress,
                    onRequestLogin = onRequestLogin,
                    refreshAuthenticationStatus = refreshAuthenticationStatus,
                    osnProviderClickHandler = osnProviderClickHandler,
                    navigateToProfile = navigateToProfile,
                    onEventCallback = openPlayer,
                    onNavigateToDetail = onNavigateToDetail,
                    pageContent = channelPage,
                    autoPlay = autoPlay,
                    isAuthenticated = isAuthenticatedNow
                )
            }
        )

        // Reached by route "search" or its deep links; the builder only receives detail and back
        // callbacks.
        graph.navigation(
            startDestination = "search_destination",
            route = "search",
            deepLinks = SearchDestinations.destinations,
            builder = SearchNavGraph(appRouter::openDetail, appRouter::upPress),
        )

        // The subscription flow gets the controller directly, in addition to the navigator's back
        // callback.
        val navController = appRouter.navController
        graph.navigation(
            startDestination = "subscription_destination",
            route = "subscription",
            builder = SubscriptionNavigationBuilder(
                UpPressCallback(appRouter),
                PrivacyPageAction(specialPages, appRouter),
                TermsPageAction(specialPages, appRouter),
                navController
            )
        )

        // A separate graph for subscription deep links; it only refreshes auth state when OSN
        // authentication finishes.
        graph.navigation(
            startDestination = "subscription_destination_deeplink",
            route = "subscription_deeplink",
            deepLinks = SubscriptionDeeplinks.DEEP_LINKS,
            builder = SubscriptionDeeplinkGraph(
                onOSNAuthenticated = { appRouter.refresh(vm, isAuthenticated) },
            ),
        )

        // Modular screens come before CMS pages, so a SIGN_IN modular screen wins. With no SIGN_IN
        // page anywhere, the flow still registers with `Page.EMPTY`.
        val signInPage = (modularScreens.map { c -> c.page } + pages.map { c -> c.page })
            .firstOrNull { p -> p.template == Page.Template.SIGN_IN }
            ?: Page.EMPTY
        // `proceed_to_subscription` is an optional query argument, declared in
        // `SignInNavRoutes.signInArguments`.
        graph.navigation(
            startDestination = "sign-in_destination",
            route = "sign-in?proceed_to_subscription={proceed_to_subscription}",
            arguments = SignInNavRoutes.signInArguments,
            deepLinks = SignInNavRoutes.signInDeepLinks,
            builder = AuthNavGraphBuilder(
                signInContent = signInPage,
                onNavigateToOtpValidation = { fullPhone, phoneNumber, countryCode, proceedToSubscription ->
                    val route = "otp-validation/{full_number}/{phone_number}/{country_code}?proceed_to_subscription={proceed_to_subscription}"
                        .replace("{full_number}", fullPhone)
                        .replace("{phone_number}", phoneNumber)
                        .replace("{country_code}", countryCode)
                        .replace("{proceed_to_subscription}", proceedToSubscription.toString())
                    appRouter.navigateToRoute(route, false)
                },
                onAuthenticated = { appRouter.refresh(vm, isAuthenticated, appPages.value) },
                onBack = appRouter::upPress,
            ),
        )

        val collectNumberPage = (modularScreens.map { c -> c.page } + pages.map { c -> c.page })
            .firstOrNull { p -> p.template == Page.Template.SIGN_IN }
            ?: Page.EMPTY
        // This flow has no deep links, so it opens only through the "collectPhoneNumber" route.
        graph.navigation(
            startDestination = "collect-phoneNumber-destination",
            route = "collectPhoneNumber",
            builder = CollectNumberNavigationBuilder(
                content = collectNumberPage,
                onNavigateToOtpValidation = appRouter::navigateToOtpPage,
                onAuthenticated = { appRouter.refresh(vm, isAuthenticated) },
                onBack = appRouter::upPress,
            ),
        )
    }
}
