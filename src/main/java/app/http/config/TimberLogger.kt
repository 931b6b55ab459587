package app.http.config

import ba.d_2
import timber.log.Timber

class TimberLogger : d_2 {
    override fun a(message: String) {
        // Logs at Timber debug level; with no planted tree nothing is output.
        Timber.Forest.d(message)
    }
}
