package app.download

import app.auth.DownloadRepository
import app.flow.FlowHolder

/**
 * With no body, this compiles only if every DownloadRepository member has a default.
 */
class DownloadRepositoryHolder(private val repository: FlowHolder) : DownloadRepository
