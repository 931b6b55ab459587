/*
 * Keeps the signed-in user's credentials in shared preferences and mirrors them in a StateFlow.
 * Readers get the current value synchronously, and collectors see each change. Every write is
 * committed to preferences before the flow is updated.
 */
package tv.accedo.elevate.data.local.datasource

import android.content.Context
import app.repository.UserRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.json.Json
import tv.accedo.elevate.domain.model.account.UserCredentials

/**
 * The signed-in user's credentials kept on the device (shared preferences "user_auth", as JSON).
 * Empty credentials (empty id) mean nobody is signed in.
 */
class LocalUserAuthDataSourceImpl(context: Context) : UserRepository {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * Loaded once when the object is built; after that, only this class's writes change it.
     */
    private val state = MutableStateFlow(read())

    override val userCredentialsFlow: StateFlow<UserCredentials> = state

    override val userCredentials: UserCredentials
        get() = state.value

    /** Keeps [phoneNumber] (empty for null) as the signed-in user's number. */
    override suspend fun setFullPhoneNumber(phoneNumber: String?) {
        // Copies the current credentials, so every other field is kept.
        updateUser(state.value.copy(phoneNumber = phoneNumber.orEmpty()))
    }

    override suspend fun clearUserData() {
        preferences.edit().remove(KEY_CREDENTIALS).commit()
        state.value = UserCredentials()
    }

    override suspend fun updateUser(user: UserCredentials) {
        preferences.edit().putString(KEY_CREDENTIALS, Json.encodeToString(UserCredentials.serializer(), user)).commit()
        state.value = user
    }

    /**
     * A missing key and JSON that fails to decode both give default, signed-out credentials.
     */
    private fun read(): UserCredentials =
        preferences.getString(KEY_CREDENTIALS, null)
            ?.let { runCatching { Json.decodeFromString(UserCredentials.serializer(), it) }.getOrNull() }
            ?: UserCredentials()

    private companion object {
        const val PREFERENCES_NAME = "user_auth"
        const val KEY_CREDENTIALS = "user_credentials"
    }
}
