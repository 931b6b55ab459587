/*
 * Builds a CategoryViewModel for ViewModelProvider by handing its stored arguments to the assisted
 * factory.
 */
package app.category

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import tv.accedo.elevate.domain.model.Category
import tv.accedo.elevate.domain.model.cms.Page

class CategoryViewModelFactory(private val viewModelFactory: CategoryViewModel.AssistedFactory, private val page: Page, private val categoryTitle: String,private val categoryId: String, private val categoryTypeName: String) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // valueOf throws IllegalArgumentException when categoryTypeName matches no Category.Type
        // constant exactly, including a name that differs only in case.
        return viewModelFactory.create(page, categoryTitle, categoryId, Category.Type.valueOf(categoryTypeName)) as T
    }
}
