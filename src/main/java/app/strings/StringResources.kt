/*
 * Looks up Android strings inside Compose, where a map of overrides keyed by resource entry name
 * replaces the bundled text. Formatting uses its own substitution. Printf-style specifiers become
 * a shared placeholder that the text and number arguments fill in order. Any other argument fills
 * {{name}} placeholders from its fields by reflection. An empty result falls back to platform
 * formatting, and a missing resource yields the id or key instead of throwing.
 */
package app.strings

import android.annotation.SuppressLint
import android.content.res.Resources
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import timber.log.Timber

// Positional format specifiers are normalised to this placeholder before substitution
private const val FORMAT_PLACEHOLDER = "{{value}}"

/**
 * Matches bare specifiers only, so forms with flags or precision, such as %.2f, stay in the text
 * unchanged.
 */
private val formatRegex = "%[dsf]".toRegex()
/**
 * Matches % plus exactly one character, then $ and a type, so %1$s is replaced but %10$s is not.
 * The index is dropped, so arguments fill placeholders in text order.
 */
private val dollarFormatRegex = "%.\\$[dsf]".toRegex()
/**
 * Group 1 captures the name inside each {{...}}, including the {{value}} placeholder itself.
 */
private val placeholderRegex = "\\{\\{(.*?)\\}\\}".toRegex()

/**
 * Static local, so providing a new map recomposes everything under the provider; outside any
 * provider, only bundled strings apply.
 */
val overrides = staticCompositionLocalOf<Map<String, String>> { emptyMap() }

@Composable
@ReadOnlyComposable
fun localResources(): Resources {
    // Read the configuration so callers recompose when it changes
    LocalConfiguration.current
    return LocalContext.current.resources
}

@Composable
@ReadOnlyComposable
fun resolveString(id: Int): String {
    // An unknown id throws Resources.NotFoundException here, since this function catches nothing.
    val name = localResources().getResourceEntryName(id)
    // An override wins even when it is empty, because the elvis operator falls back only on null.
    return overrides.current[name] ?: stringResource(id)
}

@Composable
@ReadOnlyComposable
fun formatString(id: Int, vararg formatArgs: Any): String {
    val overrideMap = overrides.current
    val resources = localResources()
    try {
        // An unknown id makes getResourceEntryName or getString throw NotFoundException, which is
        // handled below.
        val format = overrideMap[resources.getResourceEntryName(id)] ?: resources.getString(id)
        // Example: "%1$s has %d items" becomes "{{value}} has {{value}} items", and the args ("x",
        // 3) then give "x has 3 items".
        var newFormat = format.replace(formatRegex, FORMAT_PLACEHOLDER).replace(dollarFormatRegex, FORMAT_PLACEHOLDER)
        formatArgs.forEach { arg ->
            if (arg is CharSequence || arg is Number) {
                // Each argument consumes one placeholder; surplus arguments do nothing, and
                // unfilled placeholders stay as literal {{value}}.
                newFormat = newFormat.replaceFirst(FORMAT_PLACEHOLDER, arg.toString())
            } else {
                // Fill {{name}} placeholders from the argument's declared fields
                val matches = placeholderRegex.findAll(newFormat)
                val keys = matches.mapTo(ArrayList()) { it.groupValues[1] }
                // Only fields declared on the argument's own class count, and null or unmatched
                // names stay. A field named value would fill every remaining positional
                // placeholder.
                matches.forEach { match ->
                    val field = arg.javaClass.declaredFields.firstOrNull { it.name == match.groupValues[1] }
                    field?.apply {
                        isAccessible = true
                        val value = get(arg)
                        if (value != null) {
                            newFormat = newFormat.replace(match.groupValues[0], value.toString())
                        }
                    }
                }
            }
        }
        // An empty result, including one from an empty override, throws here and is sent to the
        // fallback below.
        check(newFormat.isNotEmpty())
        return newFormat
    } catch (e: Resources.NotFoundException) {
        // An unknown id comes back as its decimal number.
        return id.toString()
    } catch (e: IllegalStateException) {
        Timber.e(e)
        // Platform formatting of the bundled resource, so any override is not used here.
        return resources.getString(id, *formatArgs)
    }
}

@Composable
@ReadOnlyComposable
@SuppressLint("DiscouragedApi")
fun formatStringByKey(id: String, formatArgs: Array<Any>): String {
    val overrideMap = overrides.current
    val resources = localResources()
    if (id.isEmpty()) return ""
    // Returns 0 when no string resource has this name; getString(0) then throws unless an override
    // exists.
    val key = resources.getIdentifier(
        id,
        "string",
        LocalContext.current.packageName
    )
    try {
        // Overrides are keyed by the given name directly, so an override works without a bundled
        // resource.
        val format = overrideMap[id] ?: resources.getString(key)
        var newFormat = format.replace(formatRegex, FORMAT_PLACEHOLDER).replace(dollarFormatRegex, FORMAT_PLACEHOLDER)
        formatArgs.forEach { arg ->
            if (arg is CharSequence || arg is Number) {
                newFormat = newFormat.replaceFirst(FORMAT_PLACEHOLDER, arg.toString())
            } else {
                // Fill {{name}} placeholders from the argument's declared fields
                val matches = placeholderRegex.findAll(newFormat)
                val keys = matches.mapTo(ArrayList()) { it.groupValues[1] }
                matches.forEach { match ->
                    val field = arg.javaClass.declaredFields.firstOrNull { it.name == match.groupValues[1] }
                    field?.apply {
                        isAccessible = true
                        val value = get(arg)
                        if (value != null) {
                            newFormat = newFormat.replace(match.groupValues[0], value.toString())
                        }
                    }
                }
            }
        }
        check(newFormat.isNotEmpty())
        return newFormat
    } catch (e: Resources.NotFoundException) {
        // With neither an override nor a resource, the key itself is shown.
        return id
    } catch (e: IllegalStateException) {
        Timber.e(e)
        // A key of 0 means only the override existed, so there is no resource to format.
        return if (key == 0) id else resources.getString(key, *formatArgs)
    }
}

/**
 * A string resource by id, with the overrides applied; with [formatArgs] it is formatted as
 * [formatString] does. The name screens and shared composables use.
 */
@Composable
@ReadOnlyComposable
fun localizedString(id: Int, vararg formatArgs: Any): String =
    if (formatArgs.isEmpty()) resolveString(id) else formatString(id, *formatArgs)

/**
 * A string by resource name (e.g. a key sent by the backend), with the overrides applied; the key
 * itself when there is neither an override nor a resource.
 */
@Composable
@ReadOnlyComposable
fun localizedString(key: String, vararg formatArgs: Any): String = formatStringByKey(key, arrayOf(*formatArgs))

/**
 * The string lookups with remote overrides (the [overrides] local, keyed by resource entry name),
 * as screens call them.
 */
object StringResources {
    // Each member only forwards to the top-level function of the same name.
    @Composable
    @ReadOnlyComposable
    fun resolveString(id: Int): String = app.strings.resolveString(id)

    @Composable
    @ReadOnlyComposable
    fun formatString(id: Int, vararg formatArgs: Any): String = app.strings.formatString(id, *formatArgs)

    @Composable
    @ReadOnlyComposable
    fun formatStringByKey(key: String, vararg formatArgs: Any): String =
        app.strings.formatStringByKey(key, arrayOf(*formatArgs))

    @Composable
    @ReadOnlyComposable
    fun localResources(): Resources = app.strings.localResources()
}
