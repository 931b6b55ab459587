/*
 * Owns a category screen's state. It starts in loading with the given title, exposes a read-only
 * StateFlow and requests the first page at offset zero when created. Construction goes through
 * Dagger assisted injection, which combines the four runtime category arguments with injected use
 * cases and the session source.
 */
package app.category

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.datastore.datasource.UserAppPreferencesDataSourceImpl
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import tv.accedo.elevate.domain.model.Category
import tv.accedo.elevate.domain.model.cms.Page
import usecase.impl.GetMoviesByCategoryImpl
import usecase.impl.GetShowsByCategoryImpl

class CategoryViewModel @AssistedInject constructor(
    @Assisted val page: Page,
    @Assisted("categoryTitle") categoryTitle: String,
    @Assisted("categoryId") val categoryId: String,
    @Assisted val categoryType: Category.Type,
    val categoryRepository: GetMoviesByCategoryImpl,
    val assetRepository: GetShowsByCategoryImpl,
    val session: UserAppPreferencesDataSourceImpl
) : ViewModel() {
    /**
     * Starting with isLoading true keeps the screen from showing its no-content text and blocks
     * next-page requests while the flag stays true.
     */
    internal val mutableDataStateFlow = MutableStateFlow(CategoryDataState(title = categoryTitle, isLoading = true))
    val dataStateFlow: StateFlow<CategoryDataState> = mutableDataStateFlow.asStateFlow()

    init {
        viewModelScope.launch {
            viewModelScope.launch {
                fetchItems(viewModel = this@CategoryViewModel, page = 0)
            }
        }
    }


    /**
     * The string qualifiers let Dagger tell the two String arguments apart.
     */
    @dagger.assisted.AssistedFactory
    interface AssistedFactory {
        fun create(
            page: Page,
            @Assisted("categoryTitle") categoryTitle: String,
            @Assisted("categoryId") categoryId: String,
            categoryType: Category.Type
        ): CategoryViewModel
    }
}
