/*
 * Turns a JSON page object into a Page by first reading the whole input as a JsonElement tree and
 * then picking fields from it by key. Most fields fall back to an empty string, list or map when
 * missing or unreadable, and the template string is mapped onto a fixed set of Page.Template
 * values. Only decoding is supported, since encoding throws.
 */
package app.elbedor.page

import android.graphics.Color
import app.control.model.Container2
import app.control.model.NavMenu
import app.control.model.Page
import app.serialization.appJson
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

object PageSerializer : KSerializer<Page> {

    override fun deserialize(decoder: Decoder): Page {
        // Reading through JsonElement.serializer() means this serializer works only with a JSON
        // format, and the root must be a JSON object.
        val tree = JsonElement.serializer().deserialize(decoder).jsonObject

        // A missing _meta object or id key yields an empty id.
        val id = tree["_meta"]?.jsonObject?.get("id")?.jsonPrimitive?.content.orEmpty()

        // getValue throws on a missing key, and runCatching turns that into an empty string, which
        // the when below maps to EMPTY.
        val template = kotlin.runCatching {
            tree.getValue("template").jsonPrimitive.content
        }.getOrDefault("")

        val title = tree["displaytext"]?.jsonPrimitive?.content.orEmpty()
        val content = tree["contentText"]?.jsonPrimitive?.content.orEmpty()

        // Any failure while decoding the menu items with NavMenuSerializer yields an empty menu
        // instead of failing the whole page.
        val menu = runCatching {
            tree["menu"]?.jsonObject?.get("items")?.let {
                appJson.decodeFromJsonElement(ListSerializer(NavMenuSerializer), it.jsonArray)
            } ?: emptyList()
        }.getOrDefault(emptyList())

        // A missing containers key gives an empty list, but a decoding error here is not caught
        // and propagates out of deserialize.
        val container = tree["containers"]?.let {
            Json.decodeFromJsonElement(ListSerializer(ContainerSerializer), it.jsonArray)
        } ?: emptyList()

        // The _meta and title entries are dropped so that the remaining values are parsed as
        // colours; if any one colour fails to parse, the whole map becomes empty.
        val colorsMap = kotlin.runCatching {
            tree["theme"]?.jsonObject
                ?.filterKeys { key -> key != "_meta" && key != "title" } // remove these keys to not break parsing
                ?.mapValues { color -> Color.parseColor(color.value.jsonPrimitive.content) }
                ?: emptyMap()
        }.getOrDefault(emptyMap())

        // For example "elevate-epg" becomes EPG, while an unknown or empty template string becomes
        // EMPTY.
        val templateObject = when (template) {
            "elevate-help" -> Page.Template.HELP
            "elevate-more" -> Page.Template.MORE
            "elevate-modular-ui" -> Page.Template.MODULAR
            "elevate-language-selector" -> Page.Template.LANGUAGE_SELECTOR
            "elevate-sign-in" -> Page.Template.SIGN_IN
            "elevate-category" -> Page.Template.CATEGORY
            "elevate-program-detail" -> Page.Template.PROGRAM_DETAIL
            "elevate-more-section" -> Page.Template.MORE_SETTINGS
            "elevate-epg" -> Page.Template.EPG
            "elevate-view-all" -> Page.Template.VIEW_ALL
            "elevate-filter" -> Page.Template.FILTER
            "elevate-terms" -> Page.Template.TERMS_AND_COND
            "elevate-profile" -> Page.Template.PROFILE
            "elevate-search" -> Page.Template.SEARCH
            "elevate-movie-detail" -> Page.Template.MOVIE_DETAIL
            "elevate-downloads" -> Page.Template.DOWNLOADS
            "elevate-show-detail" -> Page.Template.SHOW_DETAIL
            "elevate-my-content" -> Page.Template.MY_CONTENT
            else -> Page.Template.EMPTY
        }

        return Page(
            id = id,
            title = title,
            template = templateObject,
            contentText = content,
            menuItems = menu,
            containerList = container,
            colorsMap = colorsMap,
        )
    }

    /**
     * Encoding a Page always throws IllegalStateException.
     */
    override fun serialize(encoder: Encoder, value: Page) {
        error("Serialization is not supported")
    }

    /**
     * The descriptor names the Page fields for the format, but deserialize reads the raw tree and
     * does not decode element by element.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("custom.elbedor.page") {
            element<String>("id")
            element<String>("title")
            element<Page.Template>("template")
            element<List<NavMenu>>("menuItems")
            element<List<Container2>>("containerList")
            element<Map<String, Int>>("colorsMap")
        }
}
