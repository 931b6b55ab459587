/*
 * Each public call sends a GET for a path relative to the client built with baseUrl as its default
 * URL. The JSON is decoded into a private wrapper, and each DTO is mapped to the domain model by a
 * private extension. Both mappers build images through image(). Fields the server leaves out take
 * the DTO defaults, but a missing id fails decoding because id has none.
 */
package epg

import app.http.config.createHttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import kotlinx.serialization.Serializable
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Genre
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.Program

/**
 * The programme guide service at [baseUrl] (the configuration's epgUrl): the channels
 * (GET channels) and a channel's programmes airing between two instants (GET
 * channels/{id}/programs?from=&to=, epoch millis), read into the domain's [Channel] and [Program].
 * Image paths are served by the image resizer at [imageBaseUrl].
 */
class EpgApi(baseUrl: String, private val imageBaseUrl: String) {

    private val client = createHttpClient(defaultUrl = baseUrl, headers = emptyMap())

    suspend fun getChannels(): List<Channel> =
        client.get("channels").body<ChannelsResponse>().channels.map { it.toChannel() }

    /**
     * The channel id goes into the path as given, while from and to travel as query parameters.
     */
    suspend fun getPrograms(channelId: String, from: Long, to: Long): List<Program> =
        client.get("channels/$channelId/programs") {
            parameter("from", from)
            parameter("to", to)
        }.body<ProgramsResponse>().programs.map { it.toProgram() }

    /**
     * A null or empty path yields null, which listOfNotNull in the mappers drops. With
     * imageBaseUrl B and path p.jpg, templateUrl is B{transforms}/p.jpg and url is Bp.jpg.
     */
    private fun image(type: Image.Type, path: String?): Image? =
        path?.takeIf { it.isNotEmpty() }?.let { Image(type = type, templateUrl = "$imageBaseUrl{transforms}/$it", url = imageBaseUrl + it) }

    /**
     * Each genre name fills both Genre fields. The logo comes from the logo key and the clean
     * backdrop from landscape, kept in that order.
     */
    private fun ChannelDto.toChannel() = Channel(
        id = id, title = title, isPremiumContent = isPremium, genres = genres.map { Genre(it, it) },
        images = listOfNotNull(image(Image.Type.Logo, images["logo"]), image(Image.Type.BackdropClean, images["landscape"])),
    )

    /**
     * Duration is derived, not read: start 1000 and end 4600 give 3600, and when both times are
     * absent the defaults give 0.
     */
    private fun ProgramDto.toProgram() = Program(
        id = id, title = title, description = description, channelId = channelId, mediaId = mediaId,
        startTime = startTime, endTime = endTime, duration = endTime - startTime, isPremiumContent = isPremium,
        genres = genres.map { Genre(it, it) }, images = listOfNotNull(image(Image.Type.BackdropClean, images["landscape"])),
    )

    @Serializable
    private class ChannelsResponse(val channels: List<ChannelDto> = emptyList())

    @Serializable
    private class ChannelDto(
        val id: String,
        val title: String = "",
        val genres: List<String> = emptyList(),
        val isPremium: Boolean = false,
        val images: Map<String, String?> = emptyMap(),
    )

    @Serializable
    private class ProgramsResponse(val programs: List<ProgramDto> = emptyList())

    @Serializable
    private class ProgramDto(
        val id: String,
        val channelId: String = "",
        val mediaId: String = "",
        val title: String = "",
        val description: String = "",
        val startTime: Long = 0L,
        val endTime: Long = 0L,
        val genres: List<String> = emptyList(),
        val isPremium: Boolean = false,
        val images: Map<String, String?> = emptyMap(),
    )
}
