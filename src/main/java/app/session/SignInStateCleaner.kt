package app.session

import android.content.Context
import coil.imageLoader

/**
 * Clears what a signed-out user leaves in memory: the images the app's image loader keeps.
 */
class SignInStateCleaner(private val context: Context) {
    fun clear() {
        context.imageLoader.memoryCache?.clear()
    }
}
