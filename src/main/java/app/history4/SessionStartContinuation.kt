/*
 * Handles a Success by refreshing the category cache and then emitting a CategoriesEvent to
 * categoriesStateFlow.
 */
package app.history4

import app.categories.CategoryData
import app.choose.state.CategoriesEvent
import base.error.Success

internal class SessionStartContinuation(
    private val result: Success,
    private val owner: MainTabViewModel,
) {

    suspend fun invoke() {
        // A null payload ends here with nothing emitted; a null data.data skips only the cache
        // update.
        val data = result.data as CategoryData? ?: return
        data.data?.let { categories ->
            owner.updateCategoriesCacheUseCase.fetchCategories(categories)
        }
        owner.categoriesStateFlow.emit(CategoriesEvent(data))
    }
}
