package app.download

import app.auth.DownloadRepository
import app.flow.FlowHolder

/**
 * The download repository the use cases share; its operations are the engine's.
 */
class DownloadRepositoryHolder(val repository: FlowHolder) : DownloadRepository by repository
