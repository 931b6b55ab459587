/*
 * Maps any ApplicationState to a copy whose status is VPN_CONNECTED, leaving its other fields
 * unchanged.
 */
package app.di

import tv.accedo.elevate.domain.model.cms.ApplicationStatus

object VpnConnectedStateUpdate : (ApplicationState) -> ApplicationState {
    override fun invoke(state: ApplicationState): ApplicationState {
        return state.copy(applicationStatus = ApplicationStatus.VPN_CONNECTED)
    }
}
