/*
 * Returns without emitting when the success carries no CategoryData. Otherwise it caches any
 * non-null data, then emits a CategoriesEvent even when that data is null.
 */
package app.history4

import base.error.Success
import app.categories.CategoryData
import app.choose.state.CategoriesEvent

internal suspend fun MainTabViewModel.processPendingCoroutine(pendingItem: Success) {
    val categoryData = pendingItem.data as CategoryData? ?: return
    categoryData.data?.let { updateCategoriesCacheUseCase.fetchCategories(it) }
    stateFlow.emit(CategoriesEvent(categoryData))
}
