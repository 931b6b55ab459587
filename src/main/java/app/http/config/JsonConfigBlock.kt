package app.http.config

import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.modules.SerializersModule

class JsonConfigBlock(
    private val serializersModule: SerializersModule?,
) : (JsonBuilder) -> Unit {
    override fun invoke(
        json: JsonBuilder,
    ) {
        with(json) {
            this.encodeDefaults = true
            this.ignoreUnknownKeys = true
            this.coerceInputValues = true
            this.isLenient = true
            this.explicitNulls = false
            // A null module leaves the builder's existing serializersModule as it was instead of clearing it.
            this@JsonConfigBlock.serializersModule?.let {
                this.serializersModule = it
            }
        }
    }
}
