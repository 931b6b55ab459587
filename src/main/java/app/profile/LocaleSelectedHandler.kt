/*
 * Handles a locale pick by storing its code and setting hasChanged, but only when the code differs
 * from the selected locale in the profile state. Picking the current locale leaves both states
 * untouched.
 */
package app.profile

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import tv.accedo.elevate.domain.model.cms.LocaleData

private class LocaleSelectedHandler(
    private val localesState: State<ProfileState>,
    private val selectedCode: MutableState<String>,
    private val hasChanged: MutableState<Boolean>
) : (LocaleData) -> Unit {

    override fun invoke(selectedLocale: LocaleData) {
        if (selectedLocale.code != localesState.value.selectedLocale.code) {
            selectedCode.value = selectedLocale.code
            hasChanged.value = true
        }
    }
}
