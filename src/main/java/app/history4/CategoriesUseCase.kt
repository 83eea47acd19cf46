package app.history4

import base.error.CheckoutResult

/**
 * Loads the transfer categories; refresh = false may answer from the cache.
 */
fun interface CategoriesUseCase {
    suspend fun getCategories(refresh: Boolean): CheckoutResult
}
