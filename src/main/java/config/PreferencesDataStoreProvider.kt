package config

import android.content.Context
import androidx.datastore.preferences.preferencesDataStoreFile
import java.io.File

/**
 * Supplies the file backing the app preferences DataStore.
 */
class PreferencesDataStoreProvider(private val context: Context) : () -> File {
    /**
     * The preferences suffix is appended, giving files/datastore/app_prefs.preferences_pb.
     */
    override fun invoke(): File = context.preferencesDataStoreFile("app_prefs")
}
