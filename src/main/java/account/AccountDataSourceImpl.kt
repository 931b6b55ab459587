/*
 * Implements the account repository by combining Firebase sign-in, remote account calls and
 * locally stored preferences. Almost every method fetches a Firebase ID token through
 * getFirebaseToken, sends it as the bearer token and wraps the outcome in a Result, turning any
 * thrown error into a failure. The account, favorites and bookmarks services are built lazily from
 * initializers that receive this instance and the API client. The OTP, number-check and
 * favorite-editing methods hand this instance to top-level action functions. The muid kept in
 * muidStore is shared by the create, update and delete muid methods, where an empty string means
 * no muid is stored.
 */
package account

import app.api.client.OneApiClient
import app.datastore.datasource.ApplicationConfigurationDataSourceImpl
import app.datastore.datasource.PreferencesDataSourceImpl
import app.mapping.AssetMapper
import app.mapping.SearchResultMapper
import app.mapping.SendSmsResponseMapper
import app.repository.ConfigHolder
import app.repository.UserAppPreferencesDataSource
import app.repository.UserRepository
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.GetTokenResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import login.FirebaseManager
import app.analytics.Analytics
import api.ContentSourceRepository
import helper.SessionHelper
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.account.LoginStatus
import tv.accedo.elevate.domain.model.account.SvodUserCredentials
import tv.accedo.elevate.domain.model.account.UserCredentials
import tv.accedo.elevate.domain.model.login.SendSMSResponse
import tv.accedo.elevate.domain.model.muid.MuidResponse
import tv.accedo.elevate.domain.model.muid.SessionInfo
import tv.accedo.elevate.domain.model.muid.SessionResponse
import tv.accedo.elevate.domain.model.subscription.ActivateSubscriptionRequest
import tv.accedo.elevate.domain.model.subscription.ActivateVoucherResponse
import tv.accedo.elevate.domain.model.subscription.ActiveSubscriptionResponse
import tv.accedo.elevate.domain.model.subscription.SubscriptionResponse

/**
 * The scope dispatcher is applied with withContext only by the methods that call it; logout,
 * fetchAppConfig, setActiveSubscription, saveSession, activateVoucher, getActivateSubscription and
 * restorePurchase run on the caller's context.
 */
class AccountDataSourceImpl(
    private val scope: CoroutineDispatcher,
    val userToDomainMapper: SendSmsResponseMapper,
    private val assetToDomainMapper: AssetMapper,
    private val favoriteToDomainMapper: SearchResultMapper,
    accedoOneImpl: OneApiClient,
    configDataSource: ApplicationConfigurationDataSourceImpl,
    val firebaseManager: FirebaseManager,
    preferencesDataSource: PreferencesDataSourceImpl,
    private val localUserAuthDataSource: UserRepository,
    private val sessionDataStore: SessionHelper
) : ContentSourceRepository {
    /**
     * Stored under its ConfigHolder type and left public, unlike the constructor parameter it is
     * assigned from.
     */
    val remoteDataSource: ConfigHolder = configDataSource

    /**
     * An empty string here stands for no muid: createUserMuid checks isNotEmpty, and both delete
     * methods write "".
     */
    val muidStore: UserAppPreferencesDataSource = preferencesDataSource

    /**
     * Default lazy is synchronized, so the service is built once on first access even if several
     * coroutines reach it together; passing this is safe because the initializer runs only after
     * construction.
     */
    private val accountService by lazy(AccountServiceInitializer(this, accedoOneImpl))

    val favoritesService by lazy(FavoritesServiceInitializer(this, accedoOneImpl))

    private val bookmarksService by lazy(BookmarksServiceInitializer(this, accedoOneImpl))

    /**
     * Public access to the private accountService, which triggers its lazy creation on first read.
     */
    val accountApi
        get() = accountService

    /**
     * Sign-out errors are printed and returned as a failure instead of propagating.
     */
    override suspend fun logout(): Result<Unit> {
        return try {
            firebaseManager.signOut()
            Result.success(Unit)
        } catch (e: Throwable) {
            e.printStackTrace()
            Result.failure(e)
        }
    }

    /**
     * The validation work is done by the top-level action, which receives this instance as its
     * repository.
     */
    override suspend fun validateOtp(phoneNumber: String, otp: String): Result<UserCredentials> {
        return withContext(scope) {
            validateOtpAction(phoneNumber, otp, this@AccountDataSourceImpl)
        }
    }

    override suspend fun validateNumber(phoneNumber: String, countryCode: String): Result<SendSMSResponse?> {
        return withContext(scope) {
            validateNumberAction(countryCode, phoneNumber, this@AccountDataSourceImpl)
        }
    }

    override suspend fun socialMediaLogin(
        credential: AuthCredential
    ): Result<UserCredentials> {
        return withContext(scope) {
            try {
                // A null result is turned into an exception so it ends in the catch as a failure
                // rather than producing credentials with missing fields.
                val result = firebaseManager.authenticateWithCredential(credential)
                    ?: throw NullPointerException()
                Result.success(
                    UserCredentials(
                        id = result.id,
                        email = result.email,
                        phoneNumber = result.phone,
                        loginProvider = result.provider,
                        loginStatus = LoginStatus.ACTIVE,
                        creationTimestamp = result.creationTimestamp
                    )
                )
            } catch (e: Throwable) {
                e.printStackTrace()
                Result.failure(e)
            }
        }
    }

    override suspend fun svodValidateOtp(
        phoneNumber: String,
        otp: String
    ): Result<SvodUserCredentials> {
        return withContext(scope) {
            // A failure from the action passes through mapCatching unchanged; on success only the
            // id is kept, and an exception while mapping becomes a failure.
            svodValidateOtpAction(
                phoneNumber, otp, this@AccountDataSourceImpl
            )
        }.mapCatching { response ->
            response.id.let { id ->
                SvodUserCredentials(
                    id = id
                )
            }
        }
    }

    override suspend fun fetchAppConfig(): Result<Boolean> {
        return try {
            // getFirebaseToken throws instead of returning a failure, so token errors land in the
            // catch below; getOrNull gives null only when the token result itself is null, and
            // then an empty bearer token is sent.
            val token = getFirebaseToken().getOrNull()?.token ?: ""
            val response = accountApi.activateOsn(
                bearerToken = token
            )
            // Any status other than exactly "ok" gives success(false), not a failure; only thrown
            // errors give a failure.
            Result.success(response.status == "ok")
        } catch (error: Throwable) {
            Result.failure(error)
        }
    }

    override suspend fun removeFavorite(code: String, msisdn: String): Result<Unit> {
        return withContext(scope) { removeFavoriteAction(code, msisdn, this@AccountDataSourceImpl) }
    }

    override suspend fun updateUserMuid(): Result<MuidResponse> {
        return withContext(scope) {
            try {
                val token = getFirebaseToken().getOrNull()?.token ?: ""
                // Credentials come from the local user repository; the returned muid is stored and
                // then read back from the store for the response.
                val result = accountApi.authenticateUser(
                    credentials = localUserAuthDataSource.userCredentials,
                    bearerToken = token,
                )
                // Storing happens before tracking, so a tracking error still leaves the new muid
                // saved while the call returns a failure.
                muidStore.setMuid(result.muid)
                Analytics.instance().trackMuid(result.muid)
                return@withContext Result.success(MuidResponse(muid = muidStore.getMuid()))
            } catch (e: Throwable) {
                e.printStackTrace()
                return@withContext Result.failure(e)
            }
        }
    }

    override suspend fun removeFavorites(
        deviceId: String,
        userId: String,
    ): Result<Unit> {
        return withContext(scope) {
            removeFavoritesAction(
                deviceId = deviceId,
                userId = userId,
                authRepository = this@AccountDataSourceImpl
            )
        }
    }

    override suspend fun setActiveSubscription(request: ActivateSubscriptionRequest): Result<SubscriptionResponse> {
        return try {
            val token = getFirebaseToken().getOrNull()?.token ?: ""
            Result.success(
                accountApi.activateSubscription(
                    bearerToken = token,
                    body = request,
                )
            )
        } catch (error: Throwable) {
            Result.failure(error)
        }
    }

    override suspend fun fetchFavorites(id: String): Result<List<Asset>> {
        return withContext(scope) {
            try {
                val authToken = getFirebaseToken().getOrNull()?.token

                // A signed-out user whose token result is null gets a failure here without the
                // service being called; the error is not printed, unlike in fetchBookmarks.
                if ( id.isEmpty() || authToken.isNullOrEmpty() ) {
                    throw RuntimeException()
                }

                Result.success(
                    favoritesService.fetchFavorites(
                        accountId = id,
                        token = authToken
                    ).map {
                        // Each favorite is converted separately, so one failing conversion fails
                        // the whole list.
                        favoriteToDomainMapper.toMediaAsset(it)
                    }
                )
            } catch (error: Throwable) {
                Result.failure(error)
            }
        }
    }

    // Failures are printed and rethrown, so callers only ever see a successful result.
    override suspend fun getFirebaseToken(): Result<GetTokenResult?> {
        return withContext(scope) {
            return@withContext try {
                val result = firebaseManager.getIdToken()
                // The success value can be null when no token is returned; callers then use an
                // empty or missing bearer token.
                Result.success(value = result)
            } catch (t: Throwable) {
                t.printStackTrace()
                throw t
            }
        }
    }

    override suspend fun saveSession(): Result<SessionResponse> {
        return try {
            // Every field is read from stored preferences on each call, so the last saved session
            // uuid is sent.
            val sessionInfo = SessionInfo(
                sessionUuid = sessionDataStore.preferences.getSessionUuid(),
                deviceType = sessionDataStore.preferences.getDeviceType(),
                appVersion = sessionDataStore.preferences.getAppVersion(),
                sentryId = sessionDataStore.preferences.getSentryId(),
                interfaceLanguage = sessionDataStore.preferences.getInterfaceLanguage(),
                region = sessionDataStore.preferences.getRegion(),
                lastSeen = sessionDataStore.preferences.getLastSeen(),
                deviceOSVersion = sessionDataStore.preferences.getDeviceOSVersion()
            )

            val authToken = getFirebaseToken().getOrNull()?.token ?: ""
            val session = accountApi.createSession( sessionInfo, bearerToken = authToken )

            // The stored uuid is replaced with the server-issued id only after createSession
            // succeeds; if it throws, the old uuid stays.
            sessionDataStore.preferences.setSessionUuid(session.sessionId)

            Result.success(session)
        } catch (e: Throwable) {
            e.printStackTrace()
            Result.failure(e)
        }
    }

    /**
     * Follows the same token-then-call pattern, with errors returned as a failure and not printed.
     */
    override suspend fun activateVoucher(voucherCode: String): Result<ActivateVoucherResponse> {
        return try {
            val token = getFirebaseToken().getOrNull()?.token ?: ""
            Result.success(
                accountApi.activateVoucher(
                    voucherCode = voucherCode,
                    bearerToken = token
                )
            )
        } catch (error: Throwable) {
            Result.failure(error)
        }
    }

    override suspend fun getActivateSubscription(): Result<ActiveSubscriptionResponse> {
        return try {
            val token = getFirebaseToken().getOrNull()?.token ?: ""
            Result.success(
                accountApi.getActiveSubscription(
                    bearerToken = token
                )
            )
        } catch (error: Throwable) {
            Result.failure(error)
        }
    }

    override suspend fun deleteMuidLocally(): Result<Unit> {
        return withContext(scope) {
            try {
                // After this, createUserMuid sees an empty value and fetches a new muid instead of
                // reusing one.
                muidStore.setMuid("")
                Result.success(Unit)
            } catch (t: Throwable) {
                t.printStackTrace()
                Result.failure(t)
            }
        }
    }

    /**
     * Like logout, a failure comes back as a failed result, so the settings screen can tell a
     * deleted user and a sign-in too old to delete from other errors.
     */
    override suspend fun delete(): Result<Unit> {
        return withContext(scope) {
            try {
                firebaseManager.deleteAccount()
                Result.success(Unit)
            } catch (t: Throwable) {
                t.printStackTrace()
                Result.failure(t)
            }
        }
    }

    override suspend fun deleteMuid(): Result<Unit> {
        return withContext(scope) {
            try {
                // The muid is cleared before the remote call, so if fetchProfile throws, the local
                // muid stays empty while a failure is returned.
                muidStore.setMuid("")
                val token = getFirebaseToken().getOrNull()?.token ?: ""
                // Only the success of this call matters; its returned profile is discarded.
                accountApi.fetchProfile(bearerToken = token)
                Result.success(Unit)
            } catch (t: Throwable) {
                t.printStackTrace()
                Result.failure(t)
            }
        }
    }

    override suspend fun addFavorite(
        subscriptionId: String,
        planId: String
    ): Result<Unit> {
        return withContext(scope) {
            addFavoriteAction(subscriptionId, planId, this@AccountDataSourceImpl)
        }
    }

    /**
     * assetId is sent as the subscription token; the success value is the response's token, which
     * may be null.
     */
    override suspend fun restorePurchase(assetId: String, contentId: String): Result<String?> {
        return try {
            val token = getFirebaseToken().getOrNull()?.token ?: ""
            Result.success(
                accountApi.getContentToken(
                    contentId = contentId,
                    subscriptionToken = assetId,
                    bearerToken = token,
                ).token
            )
        } catch (t: Throwable) {
            Result.failure(t)
        }
    }

    override suspend fun createUserMuid(): Result<MuidResponse> {
        return withContext(scope) {
            try {
                // Example: on first launch the store holds "", so a muid is fetched, stored and
                // tracked; on later calls the stored value is only tracked again.
                if (muidStore.getMuid().isNotEmpty()) {
                    Analytics.instance().trackMuid(muidStore.getMuid())
                } else {
                    val result = accountApi.fetchMuid()
                    muidStore.setMuid(result.muid)
                    Analytics.instance().trackMuid(result.muid)
                }
                // Both branches read the muid back from the store, so the response holds whatever
                // the store keeps.
                return@withContext Result.success(MuidResponse(muid = muidStore.getMuid()))
            } catch (t: Throwable) {
                t.printStackTrace()
                Result.failure(t)
            }
        }
    }

    override suspend fun fetchBookmarks(id: String): Result<List<Asset>> {
        return withContext(scope) {
            try {
                val token = getFirebaseToken().getOrNull()?.token

                // The same guard as in fetchFavorites, but it throws IllegalStateException and the
                // error is printed in the catch.
                if ( id.isEmpty() || token.isNullOrEmpty() ) {
                    throw IllegalStateException()
                }

                // The bookmark id is passed as contentId to getSubscriptions, and each item is
                // converted with the asset mapper rather than the favorites mapper.
                bookmarksService.getSubscriptions(
                    bearerToken = token,
                    contentId = id
                ).map {
                    assetToDomainMapper.toAsset(it)
                }.let {
                    Result.success(it)
                }
            } catch (t: Throwable) {
                t.printStackTrace()
                Result.failure(t)
            }
        }
    }
}
