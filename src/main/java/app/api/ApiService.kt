package app.api

import android.content.Context
import app.api.model.ApiException
import app.api.model.ApplicationStatus
import org.json.JSONObject

/**
 * The CMS calls the control repository makes: the application metadata (configuration) and the
 * application status.
 */
interface ApiService {
    @Throws(ApiException::class)
    fun getAllMetadata(context: Context): JSONObject

    fun getApplicationStatus(): ApplicationStatus
}
