/*
 * Deletes the account through the view model and records the outcome in uiState. Loading is
 * switched on first; accountManager() yields a Result, and each failure is tracked as a
 * high-priority error before being sorted by exception type. A success fires two analytics events,
 * clears the user session, then flags the account as deleted.
 */
package app.account

import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import com.google.firebase.auth.FirebaseAuthRecentLoginRequiredException
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import tv.accedo.elevate.app.ui.more.MoreSettingsViewModel
import app.analytics.Analytics

class DeleteAccountAction(private val viewModel: MoreSettingsViewModel) {
    suspend operator fun invoke() {
        viewModel.uiState.update {
            it.copy(isLoading = true)
        }

        // onFailure and onSuccess each run only for their own outcome, so exactly one branch runs
        // per call.
        viewModel.accountManager().onFailure { error ->
            Analytics.createInstance().trackError(
                ErrorTrackingBlock(
                    mutableMapOf(
                        Pair("tag_name", "PRIOIRTY"),
                        Pair("extra_name", "NOTE"),
                        Pair("tag_value", "HIGH_PRIORITY"),
                        Pair("extra_value", "Firebase user deletion failed, but MUID was deleted!")
                    ),
                    error
                )
            )
            // A stale login starts re-authentication in viewModelScope without waiting for it; the
            // return leaves invoke at once, so isLoading stays true here.
            if (error is FirebaseAuthRecentLoginRequiredException) {
                viewModel.viewModelScope.launch { ReAuthenticateCoroutine(viewModel).run() }
                return
            } else if (error is FirebaseAuthInvalidUserException) {
                viewModel.uiState.update {
                    it.copy(
                        isLoading = false,
                        userIsDeleted = true
                    )
                }
            } else viewModel.uiState.update { it.copy(isLoading = false, isErrorDeleteAccount = true) }
        }.onSuccess {
            Analytics.createInstance().trackEvent("delete_account")
            Analytics.createInstance().trackEvent("action.delete.user")

            viewModel.userSession.clear()
            viewModel.uiState.update {
                it.copy(
                    isLoading = false,
                    accountDeleted = true
                )
            }
        }
    }
}
