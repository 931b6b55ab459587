/*
 * Stores an ApplicationConfiguration for Jetpack DataStore as UTF-8 JSON, using the default Json
 * instance. DataStore calls writeTo to save the whole object and readFrom to rebuild it. When no
 * stored data exists, it uses defaultValue, which is the EMPTY configuration.
 */
package app.config2

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import java.io.InputStream
import java.io.OutputStream
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration

object ConfigurationSerializer: Serializer<ApplicationConfiguration> {

    override suspend fun writeTo(value: ApplicationConfiguration, writer: OutputStream) {
        val configurations = value

        // The object is encoded in one pass and written as a single byte array. The stream is not
        // closed here; DataStore owns it.
        Json.encodeToString(ApplicationConfiguration.serializer(), configurations)
            .toByteArray(Charsets.UTF_8)
            .let { byteArr ->
                writer.write(byteArr)
            }
    }

    /**
     * Reads the whole file as UTF-8. Only decode failures become CorruptionException; I/O errors pass
     * through unchanged.
     */
    override suspend fun readFrom(stream: InputStream): ApplicationConfiguration {
        return try {
            Json.decodeFromString(
                ApplicationConfiguration.serializer(),
                stream.readBytes().toString(Charsets.UTF_8)
            )
        } catch (e: SerializationException){
            throw CorruptionException("Unable to read Control Configurations", e)
        }
    }

    /**
     * This getter reads DEFAULT_CONFIGURATION on each access, so it returns whatever that property
     * holds at call time.
     */
    override val defaultValue: ApplicationConfiguration
        get() = DEFAULT_CONFIGURATION

    val DEFAULT_CONFIGURATION = ApplicationConfiguration.EMPTY
}
