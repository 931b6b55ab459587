package app.cache2

import a3.q0_2

import analytics.EventTracker

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.text.Spanned
import android.view.inputmethod.ExtractedText

import coil.memory.MemoryCache

import d2.h0_2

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

import l2.o

import p4.g0_2
import p4.t_2
import p4.x_2

import sharing.AssetShared
import sharing.EpisodeShared

import tv.accedo.elevate.domain.model.Cast
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.MediaAsset
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Program
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.Trailer

import u0.m_2

object AppUtils : qc.b_2<mc.h_2>, OnToggleMute {
    fun toExtractedText(h0: h0_2) = ExtractedText().apply {
        val value: String = h0.a_6.a
        text = value
        startOffset = 0
        partialEndOffset = value.length
        // -1 marks this as the whole text rather than a partial change, so the partial offsets
        // describe no change range.
        partialStartOffset = -1
        selectionStart = x1.y_2.e(h0.b_4)
        selectionEnd = x1.y_2.d(h0.b_4)
        // The single-line flag is set only when the text has no newline at all.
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
     * min is tested before max: clamp(-3, 0, 10) is 0 and clamp(15, 0, 10) is 10.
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

        // Starting at -1 lets a span that begins at index 0 count. The call returns maxLength when
        // no span of that type starts or ends in range.
        val nextSpanTransition = this.nextSpanTransition(-1, maxLength, type)

        return nextSpanTransition!=maxLength
    }

    fun isOriginal(size: i6.e_2?): Boolean = size == i6.e_2.c

    fun saverOf(save: (Any?, Any?) -> Any?, restore: (Any?) -> Any?) =
        m_2.a(u0.a_2(save), restore)

    fun defaultOptions() = x3.a_2(true, 1)

    /**
     * Extension function for converting the MediaAsset into analytics data
     */
    fun MediaAsset.toAnalyticsMap(): LinkedHashMap<String, String?> {
        // Insertion order is kept. A branch below that reassigns a key, such as Program's title,
        // replaces the value but keeps the key's first position.
        val linked: LinkedHashMap<String, String?> = linkedMapOf(
            "contentId" to id,
            "title" to title,
            "description" to description,
            "genre" to genres.joinToString(", ") { it.title }
        )

        when (this) {
            is Channel -> {
                linked["channelName"] = id
                linked["liveStream"] = "true"
            }

            is Movie -> {
                // Locale.ENGLISH keeps the date digits ASCII whatever the device locale is.
                val format = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                linked["publishDate"] = format.format(publishDate)
                // The value is truncated to whole seconds, so 90500 ms gives "90".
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
        val intent = Intent().setAction("android.intent.action.SEND")
        intent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", context.packageName)
        intent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", context.packageName)
        intent.addFlags(524288)
        // Walk up the wrapped contexts to find the hosting activity, if any
        var current: Context? = context
        // activity stays null when no layer of the chain is an Activity, and the calling-activity
        // extras are then left out.
        var activity: Activity? = null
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
        // The share event is tracked before the chooser opens, so it is counted even if the user
        // cancels. Spaces in titles become hyphens: "Night Shift" gives "Night-Shift".
        val url: String = when (this) {
            is Episode -> {
                EventTracker.getInstance().track(EpisodeShared(shareLevel, this))
                "https://media.example/series/" + showTitle.replace(" ", "-") + "/episode/" + id
            }

            else -> {
                val section = when (this) {
                    is Movie -> "tv-shows"
                    is Show, is Trailer, is Program -> "series"
                    else -> "series"
                }
                EventTracker.getInstance().track(AssetShared(shareLevel, this))
                val slug = getDisplayTitle(this).replace(" ", "-")
                "https://media.example/" + section + "/" + slug + "/" + id
            }
        }
        intent.putExtra("android.intent.extra.TEXT", url as CharSequence)
        intent.setAction("android.intent.action.SEND")
        intent.removeExtra("android.intent.extra.STREAM")
        q0_2.c(intent)
        context.startActivity(Intent.createChooser(intent, null))
    }

    val EMPTY: Array<fg.c_2> = arrayOf()

    /**
     * Packs the bits of two floats into one long, the first in the high half.
     */
    fun floatsToLong(f1: Float, f2: Float): Long {
        // The mask stops sign extension. Without it, a negative f2 would fill the high half and
        // overwrite f1's bits. For example, 1f and 2f give 0x3F80000040000000.
        val packed = (f1.toBits().toLong() shl 32) or (f2.toBits().toLong() and 0xFFFFFFFFL)
        val c = o.c
        return packed
    }

    fun addComposableDestination(
        builder: x_2,
        route: String,
        arguments: List<p4.d_2> = emptyList(),
        deepLinks: List<p4.o> = emptyList(),
        content: t0.a_2,
    ) {
        val provider: g0_2 = builder.g
        val navigator = provider.b(g0_2.a_2.a(r4.d_2::class.java)) as r4.d_2
        // The route, arguments and deep links are all set before the destination is added to
        // builder.i, in list order.
        val destination: t_2 = r4.d_2.a_2(navigator, content)
        destination.setRoute(route)
        for (argument in arguments) {
            destination.addArgument(argument.a, argument.b)
        }
        for (deepLink in deepLinks) {
            destination.addDeepLink(deepLink)
        }
        builder.i.add(destination)
    }

    fun addNestedGraph(
        builder: x_2,
        startRoute: String,
        route: String,
        arguments: List<p4.d_2> = emptyList(),
        deepLinks: List<p4.o> = emptyList(),
        block: (x_2) -> Unit,
    ) {
        val nested = x_2(builder.g, startRoute, route)
        // block must run before nested.a() builds the graph, so that the destinations it adds are
        // part of it.
        block(nested)
        val destination: t_2 = nested.a()
        for (argument in arguments) {
            destination.addArgument(argument.a, argument.b)
        }
        for (deepLink in deepLinks) {
            destination.addDeepLink(deepLink)
        }
        builder.i.add(destination)
    }

    /**
     * Bytes are written low byte first. For example, 0x1234 with 2 bytes gives 0x34 then 0x12, and
     * higher bytes are dropped.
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

    fun writeUInt16(water: ByteArrayOutputStream, value: Int) {
        writeLittleLong(water, value.toLong(), 2)
    }

    /**
     * read may return fewer bytes than asked, so the loop repeats until the array is full. End of
     * stream before length bytes throws.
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
            // Masking with 0xFF keeps a byte such as 0xFF from adding -1. The bytes 0x34 and 0x12
            // give 0x1234, which is 4660.
            val b: Long = (value[i].toLong() and 0xFFL) shl (8 * i)
            result += b
            i++
        }
        return result
    }

    fun inflate(source: ByteArray): ByteArray {
        val target = Deflater(Deflater.BEST_SPEED)
        val out: ByteArrayOutputStream = ByteArrayOutputStream()
        try {
            // Closing the stream finishes the compressed output before out is read. A supplied
            // Deflater is not ended by the stream, hence the end() below.
            DeflaterOutputStream(out, target).use { deflateOut ->
                deflateOut.write(source)
            }
        } finally {
            target.end()
        }
        return out.toByteArray()
    }

    fun readUint16(input: InputStream): Int {
        val result = readLittleLong(2, input)
        // Two unsigned bytes always fit an Int, 0 to 65535.
        return result.toInt()
    }

    fun inflate(source: FileInputStream, totalUncompressedKeyBytes: Int, limit: Int): ByteArray {
        val inflater = Inflater()

        try {
            // res always has limit bytes. Anything past the inflated data stays zero.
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
                    // inputOffset is the running count of bytes written to res, so each chunk's
                    // output lands right after the previous one.
                    inputOffset += inflater.inflate(res, inputOffset, res.size - inputOffset)
                    totalBytesRead += chunkSize
                } catch (dfe: DataFormatException) {
                    // Format errors are rethrown as IllegalStateException, the only type this
                    // method throws for bad data.
                    throw IllegalStateException(dfe.message)
                }
            }
            // Success needs both: exactly totalUncompressedKeyBytes bytes fed in, and the inflater
            // at stream end.
            if (totalBytesRead != totalUncompressedKeyBytes) {
                throw IllegalStateException("Didn't read enough bytes during decompression. expected=" + totalUncompressedKeyBytes + " actual=" + totalBytesRead)
            } else if (inflater.finished()) {
                return res
            } else {
                throw IllegalStateException("Inflater did not finish")
            }
        } finally {
            // end() frees the inflater's native memory on every path, including the throws.
            inflater.end()
        }
    }

    fun applyOrdering(query: qc.h_2, ordering: mc.h_2) {
        // A null or empty list writes nothing, not even ORDER BY.
        ordering.b()?.let { orderCriteriaList ->
            if (orderCriteriaList.size > 0) {

                val sql = query as qc.a_2
                sql.g.k(pc.g0_2.ORDER, pc.g0_2.BY)

                val iterator = orderCriteriaList.iterator()

                for (list_size in orderCriteriaList.indices) {

                    val criteria = iterator.next()
                    // When h() is 8, the c() value is written, followed by ASC if d() is 1,
                    // otherwise DESC.
                    if (criteria.h() == 8) {
                        val co = criteria as lc.o
                        sql.a(co.c())
                        sql.g.k( if (co.d() == 1) pc.g0_2.ASC else pc.g0_2.DESC)
                        co.m()
                    } else {
                        sql.a(criteria)
                    }
                    // The comma goes only between criteria: three criteria give "a, b, c".
                    if (list_size < orderCriteriaList.size - 1) {
                        sql.g.b(",",false)
                    }
                }

            }
        }
    }

    override fun c(query: qc.h_2, ordering: mc.h_2) {
        applyOrdering(query, ordering)
    }

    /**
     * As a memory cache this object stores nothing: get always misses, and put and trim do
     * nothing.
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
