/*
 * Holds two UI flags: whether to show the content dialog and whether activation failed.
 */
package tv.accedo.elevate.domain.model

data class OsnActivationState(
    val showOsnContentDialog: Boolean = false,
    val isActivationError: Boolean = false,
)
