/*
 * Immutable search screen state. Its defaults are an empty query counted as below the threshold,
 * an empty page, no asset and no error.
 */
package search

import androidx.compose.ui.text.input.TextFieldValue
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Page

data class SearchScreenViewState (

    val query: TextFieldValue = TextFieldValue(""),
    val isQueryBelowThreshold: Boolean = true,
    val page: Page = Page.EMPTY,
    val fullAsset: Asset? = null,
    val isError: Boolean = false

)
