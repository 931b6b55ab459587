package app.api.client

import android.content.Context
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/**
 * Keeps single objects (numbers, byte arrays) in the app's private files, for the CMS offline copy.
 */
object FileCache {
    /** The object stored under [name], or null when there is none or it can't be read. */
    @JvmStatic
    fun read(context: Context, name: String): Any? = try {
        ObjectInputStream(context.applicationContext.openFileInput(name)).use { it.readObject() }
    } catch (e: Exception) {
        null
    }

    @JvmStatic
    fun write(context: Context, value: Any, name: String) {
        try {
            ObjectOutputStream(context.applicationContext.openFileOutput(name, Context.MODE_PRIVATE)).use {
                it.writeObject(value)
            }
        } catch (e: Exception) {
            timber.log.Timber.Forest.e(e)
        }
    }
}
