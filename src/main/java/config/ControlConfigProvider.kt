package config

import android.content.Context
import androidx.datastore.dataStoreFile
import java.io.File

/**
 * Supplies the file backing the control configuration DataStore.
 */
class ControlConfigProvider(private val context: Context) : () -> File {
    /**
     * Resolves to files/datastore/control_config in the app's internal storage.
     */
    override fun invoke(): File = context.dataStoreFile("control_config")
}
