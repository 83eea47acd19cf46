package app.history4

import base.error.CheckoutResult

/**
 * Reloads the categories from the server; shouldToggle marks the cached copy as replaced.
 */
fun interface GetCategoriesUseCase {
    suspend fun updateFlag(shouldToggle: Boolean): CheckoutResult
}
