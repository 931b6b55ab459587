package app.flow

import android.net.ConnectivityManager
import android.os.Looper
import app.download.DownloadRepositoryHolder
import app.downloads.ui.SetFilteringReference
import connectivity.ConnectivityManagerImpl
import java.io.File
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.StubServer
import tv.accedo.elevate.domain.model.download.DownloadContent
import tv.accedo.elevate.domain.model.download.DownloadItemShow
import tv.accedo.elevate.domain.model.download.DownloadState
import tv.accedo.elevate.feature.downloads.DownloadsScreenViewModel
import usecase.impl.AssetActionHandler
import usecase.impl.DownloadQueueUseCase

/** The download engine against the stand-in server, and the downloads screen's view model on it. */
@RunWith(RobolectricTestRunner::class)
class FlowHolderTest {
    private val server = StubServer.start()
    /**
     * Holds every task the engine dispatches until runQueue runs it.
     */
    private val tasks = ArrayDeque<Runnable>()
    private val connectivity = ConnectivityManagerImpl(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!)
    /**
     * The engine's scope uses an executor that only queues, so download work waits for runQueue.
     */
    private val engine = FlowHolder(RuntimeEnvironment.getApplication(), connectivity, CoroutineScope(Executor { r -> tasks.add(r) }.asCoroutineDispatcher()))
    private val movie = DownloadContent("m1", "Movie", "", "", duration = 60_000L)

    @After
    fun stop() = server.stop()

    /**
     * The loop re-checks the queue after each task, so tasks added while running also run before
     * it returns.
     */
    private fun runQueue() { while (tasks.isNotEmpty()) tasks.removeFirst().run() }

    /**
     * Returns null when the id has no entry in the engine's state map.
     */
    private fun state(id: String) = engine.stateFlow.value[id]?.state

    @Test
    fun downloadCompletesWithTheFileStored() {
        engine.download(movie, "${server.baseUrl}/images/m1-portrait.png")
        // The queue has not run yet, so the download is still queued.
        assertEquals(DownloadState.Queued, state("m1"))
        runQueue()
        val item = engine.stateFlow.value.getValue("m1")
        assertEquals(DownloadState.Completed, item.state)
        // A completed download reports full progress, 1f.
        assertEquals(1f, item.progress)
        assertTrue(File(item.downloadPath).length() > 0)
    }

    @Test
    fun pausedDownloadWaitsUntilResumedAndDeleteRemovesIt() {
        engine.download(movie, "${server.baseUrl}/images/m1-portrait.png")
        // Runs before the queue is drained, so it acts on the queued download; after the queue
        // runs, the state is Paused.
        AssetActionHandler(DownloadRepositoryHolder(engine), 1).handle("m1")
        runQueue()
        assertEquals(DownloadState.Paused, state("m1"))
        AssetActionHandler(DownloadRepositoryHolder(engine), 2).handle("m1")
        runQueue()
        // The path is read before the delete so the test can then check the file is gone.
        val path = engine.stateFlow.value.getValue("m1").downloadPath
        assertEquals(DownloadState.Completed, state("m1"))
        engine.deleteDownload("m1")
        assertFalse(engine.stateFlow.value.containsKey("m1"))
        assertFalse(File(path).exists())
    }

    @Test
    fun downloadsScreenGroupsEpisodesUnderTheirShowAndFilters() {
        val holder = DownloadRepositoryHolder(engine)
        engine.download(movie, "${server.baseUrl}/images/m1-portrait.png")
        // An episode with a show id, used to check grouping under show s1.
        engine.download(DownloadContent("e1", "Pilot", "", "", showId = "s1", showTitle = "Show", seasonNumber = 1, episodeNumber = 1, duration = 1L), "${server.baseUrl}/images/e1.png")
        val viewModel = DownloadsScreenViewModel(DownloadQueueUseCase(holder, 1), AssetActionHandler(holder, 1), AssetActionHandler(holder, 2), DownloadQueueUseCase(holder, 2))
        shadowOf(Looper.getMainLooper()).idle()
        val downloads = viewModel.uiStateFlow.value.downloads
        // The movie stays its own item, while the episode is listed as its show s1.
        assertEquals(listOf("m1", "s1"), downloads.map { it.id })
        assertEquals(listOf("e1"), (downloads[1] as DownloadItemShow).downloadedEpisodes.map { it.id })
        SetFilteringReference(viewModel).invoke("s1")
        assertEquals("s1", viewModel.uiStateFlow.value.filteringShowDetailId)
        // The filter records the show id, and the list still holds two items.
        assertEquals(2, viewModel.uiStateFlow.value.downloads.size)
        viewModel.clearFilteringShowDownloads()
        // Clearing sets the filter id back to the empty string.
        assertEquals("", viewModel.uiStateFlow.value.filteringShowDetailId)
    }
}
