package app.categories

import base.error.BaseError

/**
 * The result of a categories request: the categories (null when the response carried none) and
 * the error the response carried, if any.
 *
 * @property data the categories
 * @property error the server's error
 */
data class CategoryData(
    val data: CategoriesData?,
    val error: BaseError?,
)
