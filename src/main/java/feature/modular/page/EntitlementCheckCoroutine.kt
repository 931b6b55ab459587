package feature.modular.page

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.cms.Page

class EntitlementCheckCoroutine(
    private val authState: State<AuthState>,
    private val page: Page,
    private val pageState: MutableState<Page>
) {
    /**
     * Replaces the shown page with its entitled variant only when logged in. Logging out
     * restores the original here. Only the listed fields are copied.
     */
    fun run() {
        val isLoggedIn = authState.value.isLoggedIn()
        if (isLoggedIn) {
            page.entitledPage?.let {
                pageState.value = Page(
                    it.id,
                    it.title,
                    it.template,
                    it.contentText,
                    containerList = it.containerList,
                    colorsMap = it.colorsMap
                )
            }
        } else {
            pageState.value = page
        }
    }
}
