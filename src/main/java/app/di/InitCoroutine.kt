/*
 * Runs the startup steps in order: user id creation, subscription fetch, then session observing.
 */
package app.di

import tv.accedo.elevate.app.ElevateViewModel

suspend fun ElevateViewModel.initialize() {
    createUserMuidUseCase()
    fetchActiveSubscriptions()
    userSessionManager.observeSession()
}
