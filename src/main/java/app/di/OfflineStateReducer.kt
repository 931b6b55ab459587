/*
 * Returns a copy of the state with status set to OFFLINE, other fields unchanged.
 */
package app.di

import tv.accedo.elevate.domain.model.cms.ApplicationStatus

object OfflineStateReducer : (ApplicationState) -> ApplicationState {
    override fun invoke(state: ApplicationState): ApplicationState =
        state.copy(applicationStatus = ApplicationStatus.OFFLINE)
}
