package app.serialization

import kotlinx.serialization.json.Json

/**
 * The JSON reader of the CMS answers: lenient (unquoted keys and strings, numbers read into text
 * fields) and ignoring keys the models don't declare.
 */
object JsonDecoder {
    val json: Json = Json {
        isLenient = true
        ignoreUnknownKeys = true
    }
}
