/*
 * Screen state that pairs the pager modules with their CMS page, where EMPTY uses both defaults.
 */
package mycontent

import tv.accedo.elevate.domain.model.cms.Page

data class MyContentState(
    val modules: List<MyContentModuleState> = emptyList(),
    val page: Page = Page.EMPTY
) {
    companion object {
        val EMPTY = MyContentState()
    }
}
