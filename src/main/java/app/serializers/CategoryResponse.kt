/*
 * Carries the optional categories payload and error of a response and maps them to domain types.
 */
package app.serializers

import app.categories.CategoriesData
import app.categories.CategoryData
import app.categories.CategoryItem
import base.error.BaseError
import kotlinx.serialization.Serializable

@Serializable(with = CategoryResponseSerializer::class)
data class CategoryResponse(
    val data: Categories? = null,
    val error: BaseError? = null
) {
    /**
     * A missing payload gives null data rather than an empty CategoriesData; the error passes
     * through unchanged.
     */
    fun toDomain(): CategoryData = CategoryData(
        data = data?.categories?.map { item ->
            CategoryItem(
                name = item.name,
                title = item.title,
                description = item.description,
                iconUrl = item.iconUrl,
                launchUrl = item.launchUrl,
            )
        }?.let { categories -> CategoriesData(categories) },
        error = error
    )

    companion object
}
