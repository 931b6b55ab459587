package app.api.http

import app.api.model.ApiException
import java.io.IOException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * A CMS request being prepared: OkHttp request [builder] for [url] with headers, sent by [execute].
 */
class ApiRequest(val url: String) {
    val builder: Request.Builder = Request.Builder().url(url)
    val charset: Charset = StandardCharsets.UTF_8

    fun setHeader(name: String, value: String) {
        builder.header(name, value)
    }

    /** Sends the request; a network failure becomes ApiException(1). */
    @Throws(ApiException::class)
    fun execute(client: OkHttpClient): ApiResponse {
        try {
            client.newCall(builder.build()).execute().use { response ->
                return ApiResponse(response.code, response.body?.bytes(), response.header("Date"))
            }
        } catch (e: IOException) {
            throw ApiException(1, e)
        }
    }
}
