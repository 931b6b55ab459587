package auth

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import tv.accedo.elevate.domain.model.AuthState

/**
 * The sign-in state that screens follow: the auth repository's state kept as a StateFlow, which
 * starts as Anonymous until the repository has given its first state. Everything else is the auth
 * repository's own.
 */
class AuthRepository(repository: app.auth.AuthRepository) : app.auth.AuthRepository by repository {
    val authStateFlow: StateFlow<AuthState> = repository.observeAuthState()
        .stateIn(CoroutineScope(SupervisorJob() + Dispatchers.Default), SharingStarted.Eagerly, AuthState.Anonymous)

    override fun observeAuthState(): StateFlow<AuthState> = authStateFlow
}
