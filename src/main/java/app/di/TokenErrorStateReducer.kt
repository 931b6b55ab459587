/*
 * State reducer that returns a copy with the status set to the token error.
 */
package app.di

import tv.accedo.elevate.domain.model.cms.ApplicationStatus

val TokenErrorStateReducer = { state: ApplicationState -> state.copy(applicationStatus = ApplicationStatus.FIREBASE_TOKEN_ERROR) }
