package app.control

import android.content.Context
import android.graphics.Color
import app.api.ApiService
import app.control.model.ApplicationConfigurationResponse
import app.datastore.datasource.ApplicationConfigurationDataSourceImpl
import app.datastore.datasource.PreferencesDataSourceImpl
import app.locale.LocaleQuery
import app.serialization.JsonDecoder
import app.util.DateTimeUtils
import cms.PublishService
import events.EventPublisher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import session.SessionPolicy
import session.SessionUseCase
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Category
import tv.accedo.elevate.domain.model.Directionality
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.Localization
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.cms.LocaleData
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.domain.model.cms.SubNavigationRoute
import tv.accedo.elevate.domain.model.cms.TopNavigationMenu

/**
 * The CMS ("control" service) side of the app: the application metadata and status through
 * [accedoControlService], the CMS entries (locales, theme, localization, routes, menu, pages)
 * through [publishService] in a locale, read into the domain's cms types; the stored
 * configuration through [applicationConfigurationDataSource] and the saved locale through
 * [settingsStore]. Requests run on [scope].
 */
class ControlRepositoryImpl(
    val appContext: Context,
    val scope: CoroutineDispatcher,
    val accedoControlService: ApiService,
    val publishService: PublishService,
    private val analyticsTracker: EventPublisher,
    val applicationConfigurationDataSource: ApplicationConfigurationDataSourceImpl,
    val settingsStore: PreferencesDataSourceImpl,
    private val sessionUseCase: SessionUseCase,
    private val sessionPolicy: SessionPolicy,
) {
    /** The stored configuration, as it changes. */
    val configuration: Flow<ApplicationConfiguration>
        get() = applicationConfigurationDataSource.configFlow

    /** The CMS metadata read into [ApplicationConfigurationResponse]; any failure is the result's. */
    suspend fun awaitConfiguration(): Result<ApplicationConfigurationResponse> =
        withContext(scope, FetchMetadataLambda(this))

    /** The locales the CMS offers (GET locales: {locales: [{code, displayName}]}). */
    suspend fun fetchLocales(): Result<List<LocaleData>> = withContext(scope) {
        runCatching {
            val locales = publishService.getLocales().getJSONArray("locales").toString()
            JsonDecoder.json.decodeFromString(ListSerializer(LocaleData.serializer()), locales)
        }
    }

    /** The theme entry [id]: its colour values by name. */
    suspend fun fetchTheme(id: String, query: LocaleQuery): Result<Map<String, Int>> =
        entry(id, query) { colors(it) }

    /** The localization entry [id]: {layoutDirection, strings}. */
    suspend fun fetchLocalization(id: String, query: LocaleQuery): Result<Localization> =
        entry(id, query) { tree ->
            Localization(
                layoutDirection = Directionality.valueOf(tree.text("layoutDirection").ifEmpty { "LTR" }),
                strings = tree["strings"]?.jsonObject?.mapValues { it.value.jsonPrimitive.content } ?: emptyMap()
            )
        }

    /** The routes entry [id]: {routes: [{title, route, page}]}. */
    suspend fun fetchRoutes(id: String, query: LocaleQuery): Result<List<SubNavigationRoute>> =
        entry(id, query) { tree ->
            tree["routes"]?.jsonArray?.map {
                val route = it.jsonObject
                SubNavigationRoute(route.text("title"), route.text("route"), page(route["page"]))
            } ?: emptyList()
        }

    /** The menu entry [id]: {items: [{title, icon, page, requireAuthentication, hiddenWhenUserAuthenticated}]}. */
    suspend fun fetchMenu(id: String, query: LocaleQuery): Result<List<TopNavigationMenu>> =
        entry(id, query) { menuItems(it) }

    /** The page entry [id]. */
    suspend fun getPage(id: String, query: LocaleQuery): Result<Page> =
        entry(id, query) { page(it) }

    private suspend fun <T> entry(id: String, query: LocaleQuery, read: (JsonObject) -> T): Result<T> =
        withContext(scope) {
            runCatching {
                val entry = DateTimeUtils.fetchJsonEntry(publishService, appContext, id, query.localeCode)
                read(JsonDecoder.json.parseToJsonElement(entry.toString()).jsonObject)
            }
        }

    private fun JsonObject.text(key: String): String =
        (get(key) as? JsonPrimitive)?.contentOrNull.orEmpty()

    private fun JsonObject.flag(key: String): Boolean =
        (get(key) as? JsonPrimitive)?.booleanOrNull ?: false

    // A page is {_meta: {id}, template: "elevate-*", displaytext, contentText, menu, containers,
    // theme}; a page not given as an object reads as Page.EMPTY.
    private fun page(element: JsonElement?): Page {
        val tree = element as? JsonObject ?: return Page.EMPTY
        return Page(
            id = tree["_meta"]?.jsonObject?.text("id").orEmpty(),
            title = tree.text("displaytext"),
            template = Page.Template.get(tree.text("template")),
            contentText = tree.text("contentText"),
            navigationMenus = (tree["menu"] as? JsonObject)?.let { menuItems(it) } ?: emptyList(),
            containerList = tree["containers"]?.jsonArray?.map { container(it.jsonObject) } ?: emptyList(),
            colorsMap = colors(tree["theme"]),
        )
    }

    private fun menuItems(menu: JsonObject): List<TopNavigationMenu> =
        menu["items"]?.jsonArray?.map {
            val item = it.jsonObject
            TopNavigationMenu(
                title = item.text("title"),
                icon = item.text("icon"),
                page = page(item["page"]),
                hiddenWhenUserAuthenticated = item.flag("hiddenWhenUserAuthenticated"),
                requireAuthentication = item.flag("requireAuthentication")
            )
        } ?: emptyList()

    // Every theme value but _meta and title is a colour such as "#E50914"; one that can't be
    // parsed empties the map.
    private fun colors(theme: JsonElement?): Map<String, Int> = runCatching {
        (theme as? JsonObject)
            ?.filterKeys { it != "_meta" && it != "title" }
            ?.mapValues { Color.parseColor(it.value.jsonPrimitive.content) }
            ?: emptyMap()
    }.getOrDefault(emptyMap())

    // A container is {title, template: "elevate-<layout>-<item type>", isViewAll, items, query,
    // recommendationId, isLiveContent}.
    private fun container(tree: JsonObject): Container {
        val key = tree.text("template")
        val itemType = when {
            "continue-watching" in key -> Container.ItemType.ContinueWatching
            "category" in key -> Container.ItemType.Category
            key.endsWith("portrait") -> Container.ItemType.Portrait
            else -> Container.ItemType.Wide
        }
        val template = when {
            "hero" in key -> Container.Template.Hero(itemType)
            "grid" in key -> Container.Template.Grid(itemType)
            else -> Container.Template.Carousel(itemType)
        }
        return Container(
            title = tree.text("title"),
            template = template,
            isViewAll = tree.flag("isViewAll"),
            items = tree["items"]?.jsonArray?.mapNotNull { item(it.jsonObject) } ?: emptyList(),
            query = tree.text("query"),
            recommendationId = tree.text("recommendationId"),
            isLiveContent = tree.flag("isLiveContent")
        )
    }

    // A container item is {type: CATEGORY|MOVIE|SHOW|…, id, title, imageUrl}; other types are left out.
    private fun item(tree: JsonObject): Asset? {
        val images = listOf(Image(url = tree.text("imageUrl")))
        return when (tree.text("type")) {
            "CATEGORY" -> Category(id = tree.text("id"), title = tree.text("title"), images = images)
            "MOVIE" -> Movie(id = tree.text("id"), title = tree.text("title"), images = images)
            "SHOW" -> Show(id = tree.text("id"), title = tree.text("title"), images = images)
            else -> null
        }
    }
}
