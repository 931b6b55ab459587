package tv.accedo.elevate.app.ui.more

import androidx.appcompat.app.a0_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import app.repository.UserAppPreferencesDataSource
import app.datastore.datasource.PreferencesDataSourceImpl
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.b0_2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.scheduling.b_2
import app.account.DeleteAccountAction
import app.account.LogoutState
import session.CreateUserMuidUseCase
import session.DeleteMuidLocallyUseCase
import session.DeleteMuidUseCase
import session.DeleteUserAccountUseCase
import usecase.LanguageSettingsUseCase
import session.LogoutUseCase
import session.RefreshUserTokenUseCase
import usecase.impl.CreateUserMuidUseCaseImpl
import usecase.impl.DeleteMuidLocallyUseCaseImpl
import usecase.impl.DeleteMuidUseCaseImpl
import usecase.impl.DeleteUserAccountUseCaseImpl
import usecase.impl.LoginUserSocialMediaImpl
import usecase.impl.LogoutUserImpl
import usecase.impl.RefreshUserTokenImpl

@HiltViewModel
class MoreSettingsViewModel @Inject constructor(
        context: a0_2,
        preferences: RefreshUserTokenImpl,
        languageSettings: LoginUserSocialMediaImpl,
        subscriptionSettings: LogoutUserImpl,
        accountManager: DeleteUserAccountUseCaseImpl,
        deviceSettings: DeleteMuidUseCaseImpl,
        parentalControl: DeleteMuidLocallyUseCaseImpl,
        cacheManager: CreateUserMuidUseCaseImpl,
        userSession: PreferencesDataSourceImpl,
        dispatcher: b_2
): ViewModel() {

    /**
     * Each field is typed by the interface its injected implementation satisfies; go by the
     * field's type, not its name.
     */
    private val context: a0_2 = context
    private val preferences: RefreshUserTokenUseCase = preferences
    private val languageSettings: LanguageSettingsUseCase = languageSettings
    private val subscriptionSettings: LogoutUseCase = subscriptionSettings
    private val accountManager: DeleteUserAccountUseCase = accountManager
    private val deviceSettings: DeleteMuidUseCase = deviceSettings
    private val parentalControl: DeleteMuidLocallyUseCase = parentalControl
    private val cacheManager: CreateUserMuidUseCase = cacheManager
    private val userSession: UserAppPreferencesDataSource = userSession
    private val dispatcher: b0_2 = dispatcher

    private var loadJob: Job? = null
    /**
     * Written only inside the view model; others observe it read-only through uiStateFlow.
     */
    private val uiState = MutableStateFlow(LogoutState())
    val uiStateFlow = uiState.asStateFlow()


    /**
     * Both flows are public and mutable, so any holder can write them directly.
     */
    val counter = MutableStateFlow(0)
    val counterFlow = counter.asStateFlow()
    val loading = MutableStateFlow(false)

    /**
     * The cast cannot fail because the constructor only accepts PreferencesDataSourceImpl. The
     * value returned is the stored muid.
     */
    fun getUserName(): String {
        return (userSession as PreferencesDataSourceImpl).getMuid()
    }
    /**
     * Deletes the account (confirmed on the settings screen). Re-authentication runs it again
     * after a fresh sign-in; logging out never does.
     */
    suspend fun deleteAccount() {
        DeleteAccountAction(this)()
    }

}
