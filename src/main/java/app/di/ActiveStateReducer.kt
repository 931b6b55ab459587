/*
 * Returns a copy of the given application state whose status is ACTIVE; every other field keeps
 * its value.
 */
package app.di

import tv.accedo.elevate.domain.model.cms.ApplicationStatus

object ActiveStateReducer : Function1<ApplicationState, ApplicationState> {
    override fun invoke(
        state: ApplicationState
    ): ApplicationState {
        return state.copy(applicationStatus = ApplicationStatus.ACTIVE)
    }
}
