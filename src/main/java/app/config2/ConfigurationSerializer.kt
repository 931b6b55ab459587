package app.config2

import java.io.FileInputStream
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import storage.ConfigInput
import storage.ConfigSerializer
import storage.PlayerController
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration

object ConfigurationSerializer: ConfigSerializer {

    override fun write(value: Any, writer: PlayerController.Writer) {
        // Any value that is not an ApplicationConfiguration throws ClassCastException here.
        val configurations = value as ApplicationConfiguration

        Json.encodeToString(ApplicationConfiguration.serializer(), configurations)
            .toByteArray(Charsets.UTF_8)
            .let { byteArr ->
                writer.write(byteArr)
            }
    }

    /**
     * Reads the whole file as UTF-8. Only decode failures become ConfigInput; I/O errors pass
     * through unchanged.
     */
    override fun read(stream: FileInputStream): Any {
        return try {
            Json.decodeFromString(
                ApplicationConfiguration.serializer(),
                stream.readBytes().toString(Charsets.UTF_8)
            )
        } catch (e: SerializationException){
            throw ConfigInput("Unable to read Control Configurations", e)
        }
    }

    /**
     * Returned when nothing has been stored yet.
     */
    override fun getDefaultValue(): Any {
        return DEFAULT_CONFIGURATION
    }

    val DEFAULT_CONFIGURATION = ApplicationConfiguration.EMPTY
}
