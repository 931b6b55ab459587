/*
 * Builds the app's navigation graph from CMS content. Pages, their top-bar menus and
 * sub-navigation routes each become composable destinations or nested graphs, chosen by page
 * template or by route pattern. Every destination shares one set of callback adapters built around
 * the AppNavigator, while EPG, downloads and several detail screens get the raw openPlayer. CMS
 * pages sit in a nested graph that opens at root's route; the other destinations, and the search,
 * subscription, sign-in and phone-number graphs, go straight on the outer graph. Authentication is
 * sampled through passedIsAuthenticated while invoke runs, whereas the AuthState and app-page
 * State objects are handed on to be read later.
 */
package app.ui.main

import androidx.compose.runtime.State
import androidx.navigation.NavDeepLink
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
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
import app.navigation.programdetails.ProgramDetailsDeepLink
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
import app.showdetails.ShowDetailsRoute
import app.showdetails.showDetailsDestination
import app.subscription2.SubscriptionDeeplinkGraph
import app.subscription2.SubscriptionDeeplinks
import app.subscription2.SubscriptionNavigationBuilder
import app.menu.ContentItem
import tv.accedo.elevate.domain.model.cms.SubNavigationRoute
import feature.modular.page.ModularPageContent
import feature.modular.page.stringNavArgument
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
 * Implements (NavGraphBuilder) -> Unit, so an instance can be passed wherever a graph-builder
 * lambda is expected. passedIsAuthenticated is only called while the graph is built, so flags
 * derived from it stay fixed until a new graph is built. isAuthenticated and appPages are State
 * holders that screens and the More destination read when they run.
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
    private val localeCode: String,
    private val specialPages: SpecialPagesEntries,
    private val appPages : State<List<ContentItem>>,
) : (NavGraphBuilder) -> Unit {
    /**
     * Registers all destinations in one pass, in this order: the nested CMS graph, top-bar menu
     * pages, sub-navigation routes, the channel screen, then the search, subscription,
     * subscription deep-link, sign-in and phone-number graphs.
     */
    override fun invoke(graph: NavGraphBuilder) {

        // Local copies, so the destination lambdas below capture these values rather than reading
        // the properties through the instance.
        val showSettings = showSettings
        val showLanguage = onLanguageSelected
        val isAuthenticated = isAuthenticated

        // The navigator's callbacks, one adapter each, shared by every destination below.
        val dispatch = PushFunction(appRouter)
        val upPress = UpPressCallback(appRouter)
        val openDetail = DetailNavigationAdapter(appRouter)
        val openSeeAll = SeeAllBinding(appRouter)
        val showLanguagePicker = LanguageOnAction(appRouter)
        val launchSearch = SearchNavigation(appRouter)
        val showSignInDialog = SignInNavigation(appRouter)
        val goToSignInScreen = SignInAction(appRouter)
        // Routes playback through the navigator (only episodes and movies play). EPG, downloads
        // and detail screens receive the raw `openPlayer` instead.
        val onEventCallback = AssetMediaCallback(appRouter, openPlayer)
        // Re-runs the auth flow: sign-in when logged out, else the phone number or the plans.
        val refreshAuthenticationStatus = AuthStateBinding(isAuthenticated, vm, appRouter)
        val osnProviderClickHandler = OsnClickListener(vm)

        // root.route is the graph's start destination, so it has to match one of the routes this
        // block registers for the pages.
        graph.navigation(
            startDestination = root.route,
            route = "navigation_destination"
        ) {
            // Shared by every CMS page registered in this nested graph; the auth flag is read once at build time.
            val isAuthenticatedNow = passedIsAuthenticated()
            // Unlike isAuthenticatedNow, this reads appPages.value each time it is called, so the
            // More screen gets the list as it is then.
            val currentAppPages = { appPages.value }

            val onRetryAppInit = onRetryAppInit
            // Each page registers destinations according to its template; any other template adds
            // nothing. EPG, settings and downloads use fixed routes whatever the page id is.
            for (pageContent in pages) {
                val page = pageContent.page
                when (page.template) {
                    Page.Template.MODULAR -> {
                        // The placeholder is replaced with the page id, so each modular page gets
                        // its own literal route. For example, id "home" gives "page/home".
                        composable(
                            route = "page/{pageId}".replace("{pageId}", page.id),
                            arguments = listOf(navArgument("pageId", stringNavArgument)),
                            content = {
                                ModularPageContent(
                                    backStackEntry = it,
                                    onItemClick = openDetail,
                                    onItemPlay = onEventCallback,
                                    onRetry = onRetryAppInit,
                                    onSeeAll = openSeeAll,
                                    showSearch = showSettings,
                                    onSearchClick = launchSearch,
                                    onOpenLoginClick = showSignInDialog,
                                    authState = isAuthenticated,
                                    onSubscribeClick = refreshAuthenticationStatus,
                                    showSubscribe = isAuthenticatedNow,
                                    page = page
                                )
                            },
                        )
                    }
                    Page.Template.MY_CONTENT -> {
                        // The last callback here is a no-op. The top-bar and "my-content"
                        // registrations below pass refreshAuthenticationStatus in that position
                        // instead.
                        show(page, openDetail, {}, upPress, {})
                    }
                    Page.Template.EPG -> {
                        composable(
                            route = "epg",
                            deepLinks = EpgSections.sections,
                            content = { EpgPageContent(page, openDetail, openPlayer)(it) },
                        )
                    }
                    Page.Template.PROFILE -> {
                        this.addProfileNavigation(page, upPress, showLanguagePicker, showLanguage, showSignInDialog)
                    }
                    Page.Template.LANGUAGE_SELECTOR -> {
                        this.addLanguageSelector(
                            onBackPressCallback = upPress,
                            onLanguageSelected = showLanguage
                        )
                    }
                    Page.Template.TERMS_AND_COND -> {
                        // The route depends on whether this page is the configured privacy page.
                        // With privacyPage "p1", a page with id "p1" gets PrivacyPolicyRoute and a
                        // page with id "t1" gets TermsAndConditionsRoute.
                        PageScreen(
                            page = page,
                            route = if (specialPages.privacyPage == page.id) {
                                PrivacyPolicyRoute
                            } else {
                                TermsAndConditionsRoute
                            },
                            localeCode = localeCode,
                            onBack = upPress
                        )
                    }
                    Page.Template.HELP -> {
                        PageScreen(
                            page = page,
                            route = HelpRoute,
                            localeCode = localeCode,
                            onBack = upPress
                        )
                    }
                    Page.Template.MORE_SETTINGS -> {
                        // Settings receives the whole ContentItem rather than just its page,
                        // together with the generic push dispatcher.
                        composable(
                            route = "settings",
                            content = {
                                SettingsScreenContent(pageContent, dispatch, isAuthenticated, upPress, showSignInDialog)(it)
                            },
                        )
                    }
                    Page.Template.DOWNLOADS -> {
                        // Besides the "downloads" route, the screen is also reachable through
                        // DownloadsNavItem's deep links.
                        composable(
                            route = "downloads",
                            deepLinks = DownloadsNavItem.downloadItems,
                            content = { DownloadsScreen(onNavigateBack = openPlayer)(it) },
                        )
                    }
                    else -> {}
                }
            }

            // Registered once after the loop, whatever the CMS pages are. Its page list comes from
            // currentAppPages, so it is not fixed when the graph is built.
            composable(
                route = "more",
                content = { MoreScreenContent(currentAppPages, dispatch)(it) },
            )
        }

        // Pages reachable from the top navigation menus of CMS pages.
        val topBarPages = pages
            .filter { it.page.navigationMenus.isNotEmpty() }
            .flatMap { it.page.navigationMenus }

        // Menu pages are added straight to the outer graph, outside "navigation_destination". Only
        // MY_CONTENT, PROFILE, LANGUAGE_SELECTOR, TERMS_AND_COND and HELP menu entries register
        // anything; other templates are skipped.
        for (pageMenu in topBarPages) {
            when (pageMenu.page.template) {
                // Unlike the nested-graph registration above, this one passes
                // refreshAuthenticationStatus as the last callback.
                Page.Template.MY_CONTENT -> graph.show(
                    pageMenu.page,
                    openDetail,
                    {},
                    upPress,
                    refreshAuthenticationStatus
                )
                Page.Template.PROFILE -> {
                    graph.addProfileNavigation(
                        pageMenu.page,
                        upPress,
                        showLanguagePicker,
                        showLanguage,
                        showSignInDialog
                    )
                }
                Page.Template.LANGUAGE_SELECTOR -> {
                    graph.addLanguageSelector(
                        onBackPressCallback = upPress,
                        onLanguageSelected = showLanguage
                    )
                }
                Page.Template.TERMS_AND_COND -> {
                    // The privacy-versus-terms choice works as it does for CMS pages: the route is
                    // picked by comparing the menu page's id with specialPages.privacyPage.
                    graph.PageScreen(
                        page = pageMenu.page,
                        route = if (specialPages.privacyPage == pageMenu.page.id) {
                            PrivacyPolicyRoute
                        } else {
                            TermsAndConditionsRoute
                        },
                        localeCode = localeCode,
                        onBack = upPress
                    )
                }
                Page.Template.HELP -> {
                    graph.PageScreen(
                        page = pageMenu.page,
                        route = HelpRoute,
                        localeCode = localeCode,
                        onBack = upPress
                    )
                }
                else -> {}
            }
        }

        // Each sub-navigation entry is matched by its exact route string against the patterns
        // below, and its page is handed to the destination. A route matching none of them
        // registers nothing.
        for (rr in modularScreens) {
            val page = rr.page
            when (rr.route) {
                ViewAllRoute.routeTemplate -> {
                    // Sampled once here, so hasHeader keeps the sign-in state from graph build
                    // time even if the user signs in later.
                    val isAuthenticatedNow = passedIsAuthenticated()
                    graph.composable(
                        route = ViewAllRoute.routeTemplate,
                        arguments = ViewAllRoute.navArguments,
                        content = {
                            ViewAllDestination(
                                page = page,
                                onBack = upPress,
                                onContinueWatchingClick = onEventCallback,
                                onAssetClick = openDetail,
                                hasHeader = isAuthenticatedNow
                            )(it)
                        }
                    )
                }

                "category/{categoryId}?type={categoryType}&title={categoryTitle}" -> {
                    // Arguments and deep links come from CategoryRoute, while the route pattern is
                    // written out here. The two must keep the same placeholder names.
                    graph.composable(
                        route = "category/{categoryId}?type={categoryType}&title={categoryTitle}",
                        arguments = CategoryRoute.navArguments,
                        deepLinks = CategoryRoute.deepLinks,
                        content = {
                            CategoryDestination(
                                page = page,
                                onBack = upPress,
                                onAssetClick = openDetail,
                            )(it)
                        }
                    )
                }

                "show/{assetId}?season={seasonId}&episode={episodeId}&autoPlay={autoPlay}&comingSoon={comingSoon}" -> {
                    // The destination is created once, outside the composable, and the same
                    // instance renders every back-stack entry for this route.
                    val showDetails = showDetailsDestination(
                        page = page,
                        onBackClick = upPress,
                        onAssetClick = openDetail,
                        onMediaClick = openPlayer,
                        onSeasonClick = goToSignInScreen,
                        onEpisodeClick = refreshAuthenticationStatus,
                        onContainerClick = openSeeAll,
                        comingSoon = autoPlay,
                        onRetryClick = osnProviderClickHandler
                    )
                    // ShowDetailsRoute.deepLinks supplies URI pattern strings, and each one is
                    // wrapped into a NavDeepLink here.
                    graph.composable(
                        route = "show/{assetId}?season={seasonId}&episode={episodeId}&autoPlay={autoPlay}&comingSoon={comingSoon}",
                        arguments = ShowDetailsRoute.arguments,
                        deepLinks = ShowDetailsRoute.deepLinks.map { navDeepLink { uriPattern = it } },
                        content = { showDetails(it) }
                    )
                }

                "program/{channelId}?program={programId}&startTime={start}&endTime={end}" -> {
                    val isAuthenticatedNow = passedIsAuthenticated()
                    // Only the NavDeepLink entries of ProgramDetailsDeepLink.routeArguments are
                    // kept as deep links; any other elements are dropped.
                    graph.composable(
                        route = "program/{channelId}?program={programId}&startTime={start}&endTime={end}",
                        arguments = listOf(
                            navArgument("channelId", ChannelIdNavArg),
                            navArgument("programId", ProgramIdNavArg),
                            navArgument("start", StartTimeNavArg),
                            navArgument("end", EndTimeNavArg)
                        ),
                        deepLinks = ProgramDetailsDeepLink.routeArguments.filterIsInstance<NavDeepLink>(),
                        content = {
                            ProgramDetailsRoute(
                                onBack = upPress,
                                onShare = goToSignInScreen,
                                onOpenChannel = refreshAuthenticationStatus,
                                onReminder = osnProviderClickHandler,
                                onAssetClick = openDetail,
                                onMediaClick = openPlayer,
                                onContainerClick = openSeeAll,
                                page = page,
                                showHeader = autoPlay,
                                showDetails = isAuthenticatedNow
                            )(it)
                        }
                    )
                }

                "movie/{assetId}?autoPlay={autoPlay}" -> {
                    val isAuthenticatedNow = passedIsAuthenticated()
                    // In this destination, a null container from onContainerAction is ignored
                    // rather than passed to openSeeAll.
                    graph.composable(
                        route = "movie/{assetId}?autoPlay={autoPlay}",
                        arguments = listOf(
                            navArgument("assetId", AssetIdArgument),
                            navArgument("autoPlay", AutoPlayArgument)
                        ),
                        deepLinks = MovieRoute.arguments,
                        content = {
                            MovieScreen(
                                page = page,
                                onBack = upPress,
                                onPlayAction = openDetail,
                                onMediaAction = openPlayer,
                                onFavoriteAction = goToSignInScreen,
                                onShareAction = refreshAuthenticationStatus,
                                onContainerAction = { container -> container?.let(openSeeAll) },
                                autoPlay = autoPlay,
                                onRetryAction = osnProviderClickHandler,
                                canDownload = isAuthenticatedNow
                            )(it)
                        }
                    )
                }

                "my-content" -> graph.show(
                    page,
                    openDetail,
                    {},
                    upPress,
                    refreshAuthenticationStatus
                )
                "profile/languageSelection" -> graph.addLanguageSelector(
                    onBackPressCallback = upPress,
                    onLanguageSelected = onLanguageSelected
                )
                // Same privacy-versus-terms choice as above, keyed on the sub-navigation page's
                // id.
                TermsAndConditionsRoute.ROUTE -> {
                    graph.PageScreen(
                        page = page,
                        route = if (specialPages.privacyPage == page.id) {
                            PrivacyPolicyRoute
                        } else {
                            TermsAndConditionsRoute
                        },
                        localeCode = localeCode,
                        onBack = upPress
                    )
                }
                HelpRoute.ROUTE -> {
                    graph.PageScreen(
                        page = page,
                        route = HelpRoute,
                        localeCode = localeCode,
                        onBack = upPress
                    )
                }
            }
        }

        // Uses the first sub-navigation page with the PROGRAM_DETAIL template. If there is none,
        // the channel route is still registered, with Page.EMPTY.
        val channelPage = modularScreens.find { r ->
            r.page.template == Page.Template.PROGRAM_DETAIL
        }?.page ?: Page.EMPTY
        // Fixes showDetails for the channel screen at graph build time.
        val isAuthenticatedNow = passedIsAuthenticated()
        graph.composable(
            route = "channel/{channelId}",
            arguments = listOf(navArgument("channelId", ChannelIdNavArg)),
            content = {
                ProgramDetailsScreen(
                    onBack = upPress,
                    onShare = goToSignInScreen,
                    onOpenChannel = refreshAuthenticationStatus,
                    onReminder = osnProviderClickHandler,
                    onAssetClick = openDetail,
                    onMediaClick = openPlayer,
                    onContainerClick = openSeeAll,
                    page = channelPage,
                    showHeader = autoPlay,
                    showDetails = isAuthenticatedNow
                )(it)
            }
        )

        // Reached by route "search" or its deep links; the builder only receives back and detail
        // callbacks.
        graph.navigation(
            startDestination = "search_destination",
            route = "search",
            deepLinks = SearchDestinations.destinations,
            builder = SearchNavGraph(upPress, openDetail, pages.firstOrNull { it.page.template == Page.Template.SEARCH }?.page ?: Page.EMPTY),
        )

        // The subscription builder gets the NavController itself plus its own new UpPressCallback
        // instance instead of the shared upPress.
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

        // A separate graph for subscription deep links; on arrival it pops back when offline, or
        // starts the auth flow towards the plans.
        graph.navigation(
            startDestination = "subscription_destination_deeplink",
            route = "subscription_deeplink",
            deepLinks = SubscriptionDeeplinks.DEEP_LINKS,
            builder = SubscriptionDeeplinkGraph(SubscriptionDeeplinkAction(vm, isAuthenticated, appRouter)),
        )

        // Sub-navigation pages are searched before CMS pages, so a SIGN_IN page in modularScreens
        // wins over one in pages. If neither list has one, Page.EMPTY is used.
        val signInPage = (modularScreens.map { c -> c.page } + pages.map { c -> c.page })
            .firstOrNull { p -> p.template == Page.Template.SIGN_IN }
            ?: Page.EMPTY
        // On sign-in success, the OTP route is built by plain text replacement. For example,
        // fullPhone "+441234", phoneNumber "1234", countryCode null and proceedToSubscription true
        // give "otp-validation/+441234/1234/?proceed_to_subscription=true", because a null country
        // code leaves an empty segment.
        graph.navigation(
            startDestination = "sign-in_destination",
            route = "sign-in?proceed_to_subscription={proceed_to_subscription}",
            arguments = SignInNavRoutes.signInArguments,
            deepLinks = listOf(SignInNavRoutes.signInDeepLinks),
            builder = AuthNavGraphBuilder(
                page = signInPage,
                onSignInSuccess = { fullPhone, phoneNumber, countryCode, proceedToSubscription ->
                    val route = "otp-validation/{full_number}/{phone_number}/{country_code}?proceed_to_subscription={proceed_to_subscription}"
                        .replace("{full_number}", fullPhone)
                        .replace("{phone_number}", phoneNumber)
                        .replace("{country_code}", countryCode.orEmpty())
                        .replace("{proceed_to_subscription}", proceedToSubscription.toString())
                    appRouter.navigateToRoute(route, false)
                },
                onOtpProceed = { refreshAuthenticationStatus() },
                onSignInBack = upPress,
            ),
        )

        // Uses the same lookup as signInPage, so phone-number collection shows the same SIGN_IN
        // page.
        val collectNumberPage = (modularScreens.map { c -> c.page } + pages.map { c -> c.page })
            .firstOrNull { p -> p.template == Page.Template.SIGN_IN }
            ?: Page.EMPTY
        // Has no deep links, so it is reached only by navigating to "collectPhoneNumber". On
        // submit it builds a route in the same way as sign-in. For example, "+441234", "1234" and
        // "44" give "collect_number-otp-validation/+441234/1234/44".
        graph.navigation(
            startDestination = "collect-phoneNumber-destination",
            route = "collectPhoneNumber",
            builder = CollectNumberNavigationBuilder(
                page = collectNumberPage,
                onSubmit = { fullPhone, phoneNumber, countryCode ->
                    val route = "collect_number-otp-validation/{full_number}/{phone_number}/{country_code}"
                        .replace("{full_number}", fullPhone)
                        .replace("{phone_number}", phoneNumber)
                        .replace("{country_code}", countryCode)
                    appRouter.navigateToRoute(route, false)
                },
                onBack = upPress,
                onOtpVerified = refreshAuthenticationStatus,
            ),
        )
    }
}
