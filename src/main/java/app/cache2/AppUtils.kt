/*
 * Gathers unrelated helpers in one shared object: text-field and span checks, analytics maps and
 * share links for media assets, navigation graph building, little-endian integer I/O, byte
 * compression and inflation, and an ORDER BY writer for requery SQL output. The object is also a
 * requery Generator, whose write call goes straight to applyOrdering, and a WeakMemoryCache that
 * keeps nothing. Share links and analytics maps branch on the concrete MediaAsset type, and share
 * uses getDisplayTitle to build its slug. The byte helpers build on each other: writeUInt16 uses
 * writeLittleLong, and readUint16 uses readLittleLong, which uses inflateReadFully.
 */
package app.cache2

import app.analytics.Analytics

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.text.Spanned
import android.view.inputmethod.ExtractedText

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.Saver
import androidx.compose.ui.text.input.TextFieldValue
import androidx.datastore.preferences.core.emptyPreferences
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDeepLink
import androidx.navigation.NavDestination
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavigatorProvider
import androidx.navigation.compose.ComposeNavigator

import coil.memory.MemoryCache
import coil.size.Size

import io.requery.query.ExpressionType
import io.requery.query.Order
import io.requery.query.OrderingExpression
import io.requery.query.element.OrderByElement
import io.requery.sql.Keyword
import io.requery.sql.gen.DefaultOutput
import io.requery.sql.gen.Generator
import io.requery.sql.gen.Output

import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.zip.DataFormatException
import java.util.zip.Deflater
import java.util.zip.DeflaterOutputStream
import java.util.zip.Inflater

import kotlinx.serialization.descriptors.SerialDescriptor

import app.analytics.ShareEventBuilder

import tv.accedo.elevate.domain.model.Cast
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.MediaAsset
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Program
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.Trailer

object AppUtils : Generator<OrderByElement>, WeakMemoryCache {
    /**
     * Reports the whole field rather than a partial change, because partialStartOffset -1 marks
     * full text and partialEndOffset covers all of it. Selection min and max put a reversed
     * selection in order, so a selection from 5 back to 2 gives start 2 and end 5.
     * FLAG_SINGLE_LINE is set only when the text has no newline.
     */
    fun toExtractedText(h0: TextFieldValue) = ExtractedText().apply {
        val value: String = h0.annotatedString.text
        text = value
        startOffset = 0
        partialEndOffset = value.length
        partialStartOffset = -1
        selectionStart = h0.selection.min
        selectionEnd = h0.selection.max
        flags = if (!value.contains('\n')) ExtractedText.FLAG_SINGLE_LINE else 0
    }

    fun checkArgument(condition: Boolean, message: String) {
        if (!condition) {
            throw IllegalArgumentException(message)
        }
    }

    fun checkNonNegative(value: Int) {
        if (value < 0) {
            throw IllegalArgumentException()
        }
    }

    fun checkNotNull(value: Any?, string: String) {
        if (value == null) {
            throw NullPointerException(string)
        }
    }

    /**
     * min is checked before max, so when min exceeds max the result can lie above max: clamp(5,
     * 10, 3) returns 10.
     */
    fun clamp(value: Int, min: Int, max: Int): Int {
        if (value < min) {
            return min
        }
        if (value > max) {
            return max
        }
        return value
    }

    /**
     * Episodes show their show's title, and every other type, listed or not, shows its own title.
     */
    fun getDisplayTitle(asset: MediaAsset): String {
        return when (asset) {
            is Channel -> asset.title
            is Episode -> asset.showTitle
            is Movie -> asset.title
            is Trailer -> asset.title
            else -> asset.title
        }
    }

    /**
     * Whether this text contains a span of the given type.
     */
    fun Spanned.hasSpan(type: Class<*>): Boolean {

        val maxLength = this.length

        // nextSpanTransition returns the limit when no span of the given type starts or ends
        // before it, so any other value means such a span is present.
        val nextSpanTransition = this.nextSpanTransition(-1, maxLength, type)

        return nextSpanTransition!=maxLength
    }

    /**
     * A null size never equals Size.ORIGINAL, so null gives false.
     */
    fun isOriginal(size: Size?): Boolean = size == Size.ORIGINAL

    fun saverOf(save: (Any?, Any?) -> Any?, restore: (Any?) -> Any?) =
        Saver<Any?, Any>({ value -> save(this, value) }, { restore(it) })

    fun defaultOptions() = emptyPreferences()

    /**
     * Extension function for converting the MediaAsset into analytics data
     */
    fun MediaAsset.toAnalyticsMap(): LinkedHashMap<String, String?> {
        // A LinkedHashMap keeps insertion order, so contentId, title, description and genre always
        // come first. A later write to an existing key, such as a Program's title, keeps that
        // key's place. Genre names are joined with a comma and a space, so Drama and Comedy give
        // "Drama, Comedy".
        val linked: LinkedHashMap<String, String?> = linkedMapOf(
            "contentId" to id,
            "title" to title,
            "description" to description,
            "genre" to genres.joinToString(", ") { it.name }
        )

        // Only Channel, Movie, Episode and Program add keys; Show, Cast and Trailer keep just the
        // four common entries.
        when (this) {
            is Channel -> {
                // A channel's id is reported as its channel name.
                linked["channelName"] = id
                linked["liveStream"] = "true"
            }

            is Movie -> {
                // The English locale keeps the date text independent of the device language.
                // Duration is held in milliseconds and becomes whole seconds, truncated, so
                // 5,400,900 ms gives "5400".
                val format = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                linked["publishDate"] = format.format(publishDate)
                linked["duration"] = TimeUnit.MILLISECONDS.toSeconds(duration).toString()
                linked["playbackUrl"] = media
            }

            is Episode -> {
                val format = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                linked["publishDate"] = format.format(publishDate)
                linked["duration"] = TimeUnit.MILLISECONDS.toSeconds(duration).toString()
                linked["playbackUrl"] = media

                linked["episodeNumber"] = episodeNumber.toString()
                linked["seasonNumber"] = seasonNumber.toString()

                linked["program"] = showTitle
            }


            is Program -> {
                // For a Program, the title entry is overwritten with mediaId, and the channel name
                // comes from the program's own channelName.
                linked["title"] = mediaId
                linked["channelName"] = channelName
                linked["liveStream"] = "true"
                linked["playbackUrl"] = media
            }

            is Show -> {}
            is Cast -> {}
            is Trailer -> {}
        }

        return linked
    }

    /**
     * Shares a link to this asset as plain text through the system chooser.
     */
    fun MediaAsset.share(context: Context, shareLevel: Int) {
        // Builds a SEND intent that carries the calling package under both the androidx and the
        // support-library extra keys.
        val intent = Intent().setAction("android.intent.action.SEND")
        intent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", context.packageName)
        intent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", context.packageName)
        intent.addFlags(524288)
        // Walk up the wrapped contexts to find the hosting activity, if any
        var current: Context? = context
        var activity: Activity? = null
        // The loop stops at the first Activity or at the first context that is not a
        // ContextWrapper. If the passed context is not a wrapper at all, activity stays null and
        // the calling-activity extras are skipped.
        while (current is ContextWrapper) {
            if (current is Activity) {
                activity = current
                break
            }
            current = current.baseContext
        }
        if (activity != null) {
            val componentName = activity.componentName
            intent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName)
            intent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName)
        }
        intent.setType("text/plain")
        // Each branch tracks the share in analytics with the given share level before it builds
        // the link. An episode's link uses its show title with spaces turned into hyphens,
        // followed by its id, so show "Big Sky" with id 42 ends in Big-Sky/episode/42.
        val url: String = when (this) {
            is Episode -> {
                Analytics.getInstance().track(ShareEventBuilder(shareLevel, this))
                "https://media.example/series/" + showTitle.replace(" ", "-") + "/episode/" + id
            }

            else -> {
                // Movies go under the tv-shows section and every other type under series. The slug
                // is getDisplayTitle with spaces replaced by hyphens.
                val section = when (this) {
                    is Movie -> "tv-shows"
                    is Show, is Trailer, is Program -> "series"
                    else -> "series"
                }
                Analytics.getInstance().track(ShareEventBuilder(shareLevel, this))
                val slug = getDisplayTitle(this).replace(" ", "-")
                "https://media.example/" + section + "/" + slug + "/" + id
            }
        }
        // The intent ends up as text only: the stream extra and clip data are cleared and the
        // read-URI grant flag is masked off, so no content URI travels with the link. The chooser
        // is shown with no title.
        intent.putExtra("android.intent.extra.TEXT", url as CharSequence)
        intent.setAction("android.intent.action.SEND")
        intent.removeExtra("android.intent.extra.STREAM")
        intent.clipData = null
        intent.flags = intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION.inv()
        context.startActivity(Intent.createChooser(intent, null))
    }

    /**
     * The callers' form of [share]: type is the share level.
     */
    fun shareAsset(asset: MediaAsset, context: Context, type: Int) = asset.share(context, type)

    /**
     * A single shared empty descriptor array, allocated once.
     */
    val EMPTY: Array<SerialDescriptor> = arrayOf()

    /**
     * Packs the bits of two floats into one long, the first in the high half.
     */
    fun floatsToLong(f1: Float, f2: Float): Long {
        // The low word is masked because toLong sign-extends negative bit patterns. For example,
        // -1f has bits 0xBF800000, and its sign-extended long would fill the high half with ones
        // and overwrite f1.
        return (f1.toBits().toLong() shl 32) or (f2.toBits().toLong() and 0xFFFFFFFFL)
    }

    fun addComposableDestination(
        builder: NavGraphBuilder,
        route: String,
        arguments: List<NamedNavArgument> = emptyList(),
        deepLinks: List<NavDeepLink> = emptyList(),
        content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
    ) {
        // The destination is bound to the ComposeNavigator held by builder's provider, and content
        // is given the matched back stack entry inside an AnimatedContentScope.
        val provider: NavigatorProvider = builder.provider
        val navigator = provider.getNavigator(ComposeNavigator::class.java)
        // The route, arguments and deep links are all set before the destination is added to
        // builder's destinations, in list order.
        val destination: NavDestination = ComposeNavigator.Destination(navigator, content)
        destination.route = route
        for (argument in arguments) {
            destination.addArgument(argument.name, argument.argument)
        }
        for (deepLink in deepLinks) {
            destination.addDeepLink(deepLink)
        }
        builder.addDestination(destination)
    }

    fun addNestedGraph(
        builder: NavGraphBuilder,
        startRoute: String,
        route: String,
        arguments: List<NamedNavArgument> = emptyList(),
        deepLinks: List<NavDeepLink> = emptyList(),
        block: (NavGraphBuilder) -> Unit,
    ) {
        // The nested graph shares the parent's provider, so destinations inside it resolve the
        // same navigators. Its arguments and deep links go on the built graph itself, not on its
        // start destination.
        val nested = NavGraphBuilder(builder.provider, startRoute, route)
        // block must run before nested.build() builds the graph, so that the destinations it adds are
        // part of it.
        block(nested)
        val destination: NavDestination = nested.build()
        for (argument in arguments) {
            destination.addArgument(argument.name, argument.argument)
        }
        for (deepLink in deepLinks) {
            destination.addDeepLink(deepLink)
        }
        builder.addDestination(destination)
    }

    /**
     * Writes the lowest numberOfLittleEndianBytes bytes of value, least significant first, and
     * drops any higher bytes: 0x123456 with 2 bytes writes 0x56 then 0x34.
     */
    fun writeLittleLong(water: ByteArrayOutputStream, value: Long, numberOfLittleEndianBytes: Int) {
        val data: ByteArray = ByteArray(numberOfLittleEndianBytes)
        var i: Int = 0
        while (i < numberOfLittleEndianBytes) {
            data[i] = ((value shr (8 * i)) and 0xFF).toByte()
            i++
        }
        water.write(data)
    }

    /**
     * Only the low 16 bits are kept: 70000 (0x11170) is written as 0x70 then 0x11, which reads
     * back as 4464.
     */
    fun writeUInt16(water: ByteArrayOutputStream, value: Int) {
        writeLittleLong(water, value.toLong(), 2)
    }

    /**
     * read may return fewer bytes than requested, so the loop keeps filling from offset i until
     * length bytes have arrived. Reaching end of stream (-1) first throws. A length of 0 returns
     * an empty array without reading.
     */
    fun inflateReadFully(length: Int, input: InputStream): ByteArray {
        val data: ByteArray = ByteArray(length)
        var i: Int = 0;
        while (i < length) {
            val read: Int = input.read(data, i, length - i)
            if (read >= 0) {
                i += read
            } else {
                throw IllegalStateException("Not enough bytes to read: $length")
            }
        }
        return data
    }

    fun readLittleLong(numberOfLittleEndianBytes: Int, input: InputStream): Long {
        val value = inflateReadFully(numberOfLittleEndianBytes, input)
        var result: Long = 0L
        var i: Int = 0
        while (i < numberOfLittleEndianBytes) {
            // Masking with 0xFF undoes the sign extension of bytes, so 0xFF counts as 255 rather
            // than -1; the bytes 0x34, 0x12 give 0x1234, which is 4660.
            val b: Long = (value[i].toLong() and 0xFFL) shl (8 * i)
            result += b
            i++
        }
        return result
    }

    /**
     * Compresses source with a Deflater at BEST_SPEED. Closing the DeflaterOutputStream through
     * use finishes the stream so the last block reaches out. end frees the deflater's native
     * memory even if writing fails.
     */
    fun inflate(source: ByteArray): ByteArray {
        val target = Deflater(Deflater.BEST_SPEED)
        val out: ByteArrayOutputStream = ByteArrayOutputStream()
        try {
            DeflaterOutputStream(out, target).use { deflateOut ->
                deflateOut.write(source)
            }
        } finally {
            target.end()
        }
        return out.toByteArray()
    }

    fun readUint16(input: InputStream): Int {
        // The result lies in 0..65535 because only two bytes are read.
        val result = readLittleLong(2, input)
        return result.toInt()
    }

    /**
     * Reads compressed data from source in chunks of at most 2048 bytes and inflates each chunk
     * into a result buffer of size limit. The loop stops when the inflater finishes, needs a
     * dictionary, or the count of bytes read from source reaches totalUncompressedKeyBytes. That
     * count must then equal totalUncompressedKeyBytes exactly and the inflater must have finished,
     * otherwise an IllegalStateException is thrown; data format errors are rethrown the same way.
     * The returned array is always limit bytes long, with zeros after the inflated data.
     */
    fun inflate(source: FileInputStream, totalUncompressedKeyBytes: Int, limit: Int): ByteArray {
        val inflater = Inflater()

        try {
            val res: ByteArray = ByteArray(limit)
            val buf: ByteArray = ByteArray(2048)
            var totalBytesRead: Int = 0
            var inputOffset: Int = 0
            while (!inflater.finished() && !inflater.needsDictionary() && totalBytesRead < totalUncompressedKeyBytes) {
                val chunkSize: Int = source.read(buf)
                if (chunkSize < 0) {
                    throw IllegalStateException("Invalid zip data. Stream ended after $totalBytesRead bytes. Expected " + totalUncompressedKeyBytes + " bytes")
                }
                inflater.setInput(buf, 0, chunkSize)
                try {
                    // Each chunk is inflated once into the free space after inputOffset, which
                    // counts the output bytes that res already holds.
                    inputOffset += inflater.inflate(res, inputOffset, res.size - inputOffset)
                    totalBytesRead += chunkSize
                } catch (dfe: DataFormatException) {
                    throw IllegalStateException(dfe.message)
                }
            }
            if (totalBytesRead != totalUncompressedKeyBytes) {
                throw IllegalStateException("Didn't read enough bytes during decompression. expected=" + totalUncompressedKeyBytes + " actual=" + totalBytesRead)
            } else if (inflater.finished()) {
                return res
            } else {
                throw IllegalStateException("Inflater did not finish")
            }
        } finally {
            // The inflater's native memory is released on every path, including the exceptions
            // thrown above.
            inflater.end()
        }
    }

    /**
     * Writes nothing when the list is null or empty; otherwise query must be a DefaultOutput.
     * Criteria are separated by commas, with none after the last, so a ascending, b descending
     * with nulls last, then plain c are written in that order as a ASC, b DESC NULLS LAST, c.
     */
    fun applyOrdering(query: Output, ordering: OrderByElement) {
        ordering.orderByExpressions?.let { orderCriteriaList ->
            if (orderCriteriaList.size > 0) {

                val sql = query as DefaultOutput
                sql.builder().keyword(Keyword.ORDER, Keyword.BY)

                val iterator = orderCriteriaList.iterator()

                // The iterator advances in step with the index, and the index is used only to skip
                // the comma after the final criterion.
                for (list_size in orderCriteriaList.indices) {

                    val criteria = iterator.next()
                    // For an ordering expression, its inner expression is written, followed by ASC
                    // if its order is ASC, otherwise DESC.
                    if (criteria.expressionType == ExpressionType.ORDERING) {
                        val co = criteria as OrderingExpression<*>
                        sql.appendColumn(co.innerExpression)
                        sql.builder().keyword( if (co.order == Order.ASC) Keyword.ASC else Keyword.DESC)
                        // NULLS FIRST or NULLS LAST is added only when the expression has a null
                        // order set.
                        co.nullOrder?.let { nullOrder ->
                            sql.builder().keyword(Keyword.NULLS)
                            sql.builder().keyword(if (nullOrder == OrderingExpression.NullOrder.FIRST) Keyword.FIRST else Keyword.LAST)
                        }
                    } else {
                        sql.appendColumn(criteria)
                    }
                    if (list_size < orderCriteriaList.size - 1) {
                        sql.builder().append(",",false)
                    }
                }

            }
        }
    }

    /**
     * The Generator's write goes straight to applyOrdering.
     */
    override fun write(query: Output, ordering: OrderByElement) {
        applyOrdering(query, ordering)
    }

    /**
     * Every lookup misses, put stores nothing and trim does nothing, so this cache never holds
     * entries.
     */
    override fun get(key: MemoryCache.Key): MemoryCache.Value? {
        return null
    }

    override fun put(
        data: MemoryCache.Key,
        original: Bitmap,
        extras: Map<String, Any>,
        allocationSize: Int
    ) {
    }

    override fun trim(i: Int) {
    }

}
