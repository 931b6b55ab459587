package app.repository

/**
 * The user's app preferences that the data layer reads and writes: the device's muid and whether
 * the user has an active subscription.
 */
interface UserAppPreferencesDataSource {
    suspend fun setMuid(muid: String)

    fun getMuid(): String

    suspend fun setIsUserSubscribed(isUserSubscribed: Boolean)

    fun isUserSubscribed(): Boolean

    /** Forgets all of them (on logout and account deletion). */
    suspend fun clear()
}
