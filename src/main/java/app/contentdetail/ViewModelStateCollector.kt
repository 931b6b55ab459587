package app.contentdetail

import androidx.lifecycle.viewModelScope
import app.datastore.datasource.PreferencesDataSourceImpl
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * This overwrites any earlier contentId, so the last value passed wins.
 */
private fun BaseDetailsViewModel.collectContentId(value: String) {
    contentId = value
}

/**
 * Keeps contentId at the chosen locale code, the language the details view models ask their
 * recommendations in: the current code at once, so the first request has it, then each change.
 */
internal fun BaseDetailsViewModel.collectContentId(preferences: PreferencesDataSourceImpl) {
    collectContentId(preferences.getLocaleCode())
    preferences.localeCodeFlow.onEach { collectContentId(it) }.launchIn(viewModelScope)
}
