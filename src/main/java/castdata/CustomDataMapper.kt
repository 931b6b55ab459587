package castdata

import android.content.Context
import com.brightcove.player.model.Video
import org.json.JSONObject

/**
 * Builds the custom data that the cast receiver needs to fetch a video from the video catalogue
 * itself: the catalogue account, its policy key, the app and the video.
 */
interface CustomDataMapper {
    fun toJson(video: Video): JSONObject
}

/**
 * The custom data of one cast request, built from [Builder]'s account id, policy key, application
 * id and, when set, the user's auth token.
 */
class CustomDataMapperImpl(builder: Builder) : CustomDataMapper {
    private val accountId = builder.accountId
    private val policyKey = builder.policyKey
    private val applicationId = builder.applicationId
    private val authToken = builder.authToken

    override fun toJson(video: Video): JSONObject = JSONObject().apply {
        put("accountId", accountId)
        put("policyKey", policyKey)
        put("applicationId", applicationId)
        authToken?.let { put("authToken", it) }
        put("catalogParams", JSONObject().put("type", "video").put("id", video.id))
    }

    class Builder(val context: Context) {
        var accountId: String? = null
        var policyKey: String? = null
        var applicationId: String? = null
        var authToken: String? = null
    }
}
