/*
 * Returns a copy of the state with status reset to NO_OP, other fields unchanged.
 */
package app.di

import tv.accedo.elevate.domain.model.cms.ApplicationStatus

object NoOpStateReducer : (ApplicationState) -> ApplicationState {
    override fun invoke(state: ApplicationState): ApplicationState =
        state.copy(applicationStatus = ApplicationStatus.NO_OP)
}
