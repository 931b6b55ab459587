package app.flow

import android.content.Context

import app.download.DownloadSource

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Exposes a read-only view of a map keyed by string, starting empty.
 */
class FlowHolder(context: Context) : DownloadSource {
    val stateFlow = MutableStateFlow(mapOf<String, ProgressState>()).asStateFlow()
}
