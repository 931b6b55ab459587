/*
 * Runs the app's downloads. Each request becomes an item in a StateFlow map, and coroutines fetch
 * it over HTTP while holding a single mutex, so only one transfer runs at a time. The public calls
 * only change an item's state and launch start. Fetch re-reads the state before and during the
 * transfer, so a pause, a delete or a new request for the same id stops it at the next read. Every
 * update goes through change, which alters only ids still in the map. Source URLs are kept apart
 * from the state, under their own lock.
 */
package app.flow

import android.content.Context

import app.availability.AvailabilityState
import app.availability.AvailabilityType
import app.download.DownloadSource
import connection.ConnectionStateProvider

import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.OkHttpClient
import okhttp3.Request
import tv.accedo.elevate.domain.model.download.DownloadContent
import tv.accedo.elevate.domain.model.download.DownloadItem
import tv.accedo.elevate.domain.model.download.DownloadItemEpisode
import tv.accedo.elevate.domain.model.download.DownloadItemMovie
import tv.accedo.elevate.domain.model.download.DownloadState

/**
 * The download engine. Exposes a read-only view of a map keyed by content id, starting empty.
 * A requested download is Queued, fetched one at a time (Downloading, with progress) from its
 * source URL into the app's files directory, then Completed with its local path; it can be Paused
 * (a resume fetches it again), deleted, or held in the queue while on mobile data when Wi-Fi only
 * is set. Mobile data is what the app's connectivity state ([connectionState]) reads, as the
 * details pages' Wi-Fi only dialog does.
 */
class FlowHolder(
    context: Context,
    private val connectionState: ConnectionStateProvider,
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
) : DownloadSource {
    /**
     * Each update swaps in a whole new map, so collectors never see a half-applied change.
     */
    private val state = MutableStateFlow(mapOf<String, DownloadItem>())
    override val stateFlow: StateFlow<Map<String, DownloadItem>> = state.asStateFlow()

    /**
     * Each download is stored as a file named by its content id, so fetch and deleteDownload find
     * it without any lookup.
     */
    private val directory = File(context.filesDir, "downloads")
    private val client = OkHttpClient()
    /**
     * Held for the whole of a fetch, so transfers never overlap; each further start waits here.
     */
    private val queue = Mutex()
    /**
     * Written by callers and read by fetch on IO threads, hence the synchronized block around
     * every access.
     */
    private val sources = HashMap<String, String>()
    @Volatile private var wifiOnly = false

    override fun download(content: DownloadContent, sourceUrl: String) {
        synchronized(sources) { sources[content.id] = sourceUrl }
        // An empty showId marks a movie; otherwise the show fields are copied onto an episode.
        // Both start Queued with zero progress, zero bytes and an empty path.
        val item = if (content.showId.isEmpty()) {
            DownloadItemMovie(content.id, content.title, content.description, content.imageUrl, content.duration,
                0f, DownloadState.Queued, 0L, "")
        } else {
            DownloadItemEpisode(content.id, content.title, content.description, content.imageUrl, content.duration,
                0f, DownloadState.Queued, 0L, "", content.showId, content.showTitle, content.showDescription,
                content.showImageUrl, content.seasonNumber, content.episodeNumber)
        }
        // Replaces any entry with the same id, so asking again resets it to Queued. A transfer
        // already running for it sees the change at its next read and drops its file, and the new
        // start then fetches it afresh.
        state.update { it + (content.id to item) }
        start(content.id)
    }

    override fun pauseDownload(id: String) {
        // Completed or Failed items are left alone. A transfer in progress notices Paused at its
        // next read and deletes its partial file, so nothing is kept to resume from.
        change(id) { if (it.state == DownloadState.Queued || it.state == DownloadState.Downloading) it.with(DownloadState.Paused) else it }
    }

    override fun resumeDownload(id: String) {
        // Progress and bytes go back to zero because the whole file is fetched again. Start is
        // called even when nothing changed, and fetch then returns at once unless the item is
        // Queued.
        change(id) { if (it.state == DownloadState.Paused || it.state == DownloadState.Failed) it.with(DownloadState.Queued, 0f, 0L) else it }
        start(id)
    }

    override fun deleteDownload(id: String) {
        // With the entry gone, a running fetch stops at its next read, and its later change calls
        // find no entry and do nothing.
        state.update { it - id }
        synchronized(sources) { sources.remove(id) }
        File(directory, id).delete()
    }

    override fun updateWifiOnlySettingFromPreferences(wifiOnly: Boolean) {
        this.wifiOnly = wifiOnly
        // Downloads held for Wi-Fi go on once mobile data is allowed.
        if (!wifiOnly) state.value.values.filter { it.state == DownloadState.Queued }.forEach { start(it.id) }
    }

    /**
     * Calling this twice for one id is harmless: the second fetch finds the item no longer Queued
     * and returns.
     */
    private fun start(id: String) {
        scope.launch { queue.withLock { fetch(id) } }
    }

    private fun fetch(id: String) {
        // No URL means the item was deleted before its turn came.
        val url = synchronized(sources) { sources[id] } ?: return
        // An item held for Wi-Fi stays Queued with no retry of its own; only a resume or turning
        // Wi-Fi only off starts it again.
        if (state.value[id]?.state != DownloadState.Queued || wifiOnly && onMobileData()) return
        change(id) { it.with(DownloadState.Downloading, 0f, 0L) }
        val file = File(directory, id)
        try {
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                val body = response.body
                if (!response.isSuccessful || body == null) {
                    change(id) { it.with(DownloadState.Failed) }
                    return
                }
                // This is -1 when the server sends no length; progress then stays 0 until
                // completion sets it to 1.
                val total = body.contentLength()
                directory.mkdirs()
                body.byteStream().use { input ->
                    file.outputStream().use { output ->
                        val buffer = ByteArray(8192)
                        var done = 0L
                        while (true) {
                            // A pause or delete stops the transfer; the partial file is dropped.
                            if (state.value[id]?.state != DownloadState.Downloading) {
                                file.delete()
                                return
                            }
                            val read = input.read(buffer)
                            if (read < 0) break
                            output.write(buffer, 0, read)
                            done += read
                            // For example, 250 of 1000 bytes gives 0.25.
                            val progress = if (total > 0) done.toFloat() / total else 0f
                            // A pause or delete that came during the read stands.
                            change(id) { if (it.state == DownloadState.Downloading) it.with(DownloadState.Downloading, progress, done) else it }
                        }
                    }
                }
                // Reached only when the stream ends with no pause or delete; the saved file's size
                // becomes the byte count.
                change(id) { it.with(DownloadState.Completed, 1f, file.length(), file.absolutePath) }
            }
        } catch (e: IOException) {
            // Network and write errors alike end here, and a Failed item can be resumed.
            file.delete()
            change(id) { it.with(DownloadState.Failed) }
        }
    }

    /**
     * Only an Available state of type CELLULAR counts as mobile data; any other state lets a Wi-Fi
     * only download go ahead.
     */
    private fun onMobileData(): Boolean =
        (connectionState.currentState as? AvailabilityState.Available)?.type == AvailabilityType.CELLULAR

    private fun change(id: String, transform: (DownloadItem) -> DownloadItem) {
        // Ids missing from the map are skipped, so updates for a deleted item never bring it back.
        state.update { map -> map[id]?.let { map + (id to transform(it)) } ?: map }
    }

    /**
     * Copies the item with a new state, keeping progress, bytes and path unless they are given.
     * Item types other than movie and episode come back unchanged.
     */
    private fun DownloadItem.with(
        state: DownloadState,
        progress: Float = this.progress,
        downloadBytes: Long = this.downloadBytes,
        downloadPath: String = this.downloadPath,
    ): DownloadItem = when (this) {
        is DownloadItemMovie -> copy(state = state, progress = progress, downloadBytes = downloadBytes, downloadPath = downloadPath)
        is DownloadItemEpisode -> copy(state = state, progress = progress, downloadBytes = downloadBytes, downloadPath = downloadPath)
        else -> this
    }
}
