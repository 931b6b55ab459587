/*
 * Backs the more-settings screen. The injected implementations are stored as their use-case and
 * data-source types. Each action (account deletion, logout, muid deletion, social sign-in, copy
 * countdown) is run by an action or coroutine object that is handed this view model and works
 * through those internal fields. State is exposed as flows: the logout UI state, a counter used as
 * the copy countdown, and a loading flag. Several members are aliases of one another, so a write
 * through one is seen through the other.
 */
package tv.accedo.elevate.app.ui.more

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import app.repository.UserAppPreferencesDataSource
import app.datastore.datasource.PreferencesDataSourceImpl
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.coroutineScope
import com.google.firebase.auth.AuthCredential
import app.account.DeleteAccountAction
import app.account.DeleteMuidAction
import app.account.DeleteMuidLocallyAction
import app.account.LogoutCoroutine
import app.account.SocialSignInCoroutine
import app.account.TimerCoroutine
import app.account.UserAccount
import app.account.LogoutState
import session.CreateUserMuidUseCase
import session.DeleteMuidLocallyUseCase
import session.DeleteMuidUseCase
import session.DeleteUserAccountUseCase
import usecase.LoginUserSocialMedia
import session.LogoutUseCase
import session.RefreshUserTokenUseCase
import usecase.impl.CreateUserMuidImpl
import usecase.impl.DeleteMuidLocallyImpl
import usecase.impl.DeleteMuidImpl
import usecase.impl.DeleteUserAccountImpl
import usecase.impl.LoginUserSocialMediaImpl
import usecase.impl.LogoutUserImpl
import usecase.impl.RefreshUserTokenImpl

@HiltViewModel
class MoreSettingsViewModel @Inject constructor(
        context: UserAccount,
        preferences: RefreshUserTokenImpl,
        languageSettings: LoginUserSocialMediaImpl,
        subscriptionSettings: LogoutUserImpl,
        accountManager: DeleteUserAccountImpl,
        deviceSettings: DeleteMuidImpl,
        parentalControl: DeleteMuidLocallyImpl,
        cacheManager: CreateUserMuidImpl,
        userSession: PreferencesDataSourceImpl,
        dispatcher: CoroutineDispatcher
): ViewModel() {

    /**
     * The constructor parameter names do not match the types they carry. These fields rename them
     * and widen each one to its interface.
     */
    internal val account: UserAccount = context
    internal val preferences: RefreshUserTokenUseCase = preferences
    internal val languageSettings: LoginUserSocialMedia = languageSettings
    internal val subscriptionSettings: LogoutUseCase = subscriptionSettings
    internal val accountManager: DeleteUserAccountUseCase = accountManager
    internal val deviceSettings: DeleteMuidUseCase = deviceSettings
    internal val parentalControl: DeleteMuidLocallyUseCase = parentalControl
    internal val cacheManager: CreateUserMuidUseCase = cacheManager
    internal val userSession: UserAppPreferencesDataSource = userSession
    internal val dispatcher: CoroutineDispatcher = dispatcher

    /**
     * Same storage as copyTimerJob, so setting either one replaces the job seen through both.
     */
    internal var loadJob: Job? = null

    /** The copy-indicator countdown's job, as the settings screen names it. */
    var copyTimerJob: Job?
        get() = loadJob
        set(value) { loadJob = value }
    /**
     * Mutable only inside the module; the screen reads the read-only view uiStateFlow.
     */
    internal val uiState = MutableStateFlow(LogoutState())
    val uiStateFlow = uiState.asStateFlow()


    val counter = MutableStateFlow(0)
    val counterFlow = counter.asStateFlow()
    val loading = MutableStateFlow(false)

    /** The copy-indicator countdown in milliseconds, as the settings screen names it. */
    val copyTimer = counterFlow
    /**
     * Same MutableStateFlow as counter, so values written here are what copyTimer and counterFlow
     * emit.
     */
    val mutableCopyTimer = counter

    /** The user id shown (and copied) on the settings screen. */
    val userId: String get() = getUserName()

    fun getUserName(): String {
        // The cast always succeeds because userSession is assigned from a
        // PreferencesDataSourceImpl parameter. userId calls this on every read, so the value is
        // not cached here.
        return (userSession as PreferencesDataSourceImpl).getMuid()
    }
    /**
     * Deletes the account (confirmed on the settings screen). Re-authentication runs it again
     * after a fresh sign-in; logging out never does.
     */
    suspend fun deleteAccount() {
        // A fresh action is built on every call and run through its invoke operator.
        DeleteAccountAction(this)()
    }

    /** Counts the copy indicator down to 0. */
    suspend fun runCopyTimer() = coroutineScope { TimerCoroutine(this@MoreSettingsViewModel).run(this) }

    suspend fun logout() = LogoutCoroutine(this).run()

    suspend fun deleteMuid() = DeleteMuidAction(this)()

    suspend fun deleteMuidLocally() = DeleteMuidLocallyAction(this)()

    /** Signs in again with [credential] (re-authentication before deleting the account). */
    suspend fun socialSignIn(credential: AuthCredential) = SocialSignInCoroutine(this, credential).run()

}
