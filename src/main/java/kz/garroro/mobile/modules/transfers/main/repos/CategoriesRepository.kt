/*
 * Caches the transfer categories list as an observable and reloads it from the server only when
 * the cached list is empty, has failed, or is older than one minute. refresh applies that
 * staleness rule and publishes a Loading state that keeps the old items before it sends the
 * request. forceRefresh sends the request without that check and without changing the state first.
 * Each result, delivered through the actor, either replaces the list or keeps the old items
 * together with the error.
 */
package kz.garroro.mobile.modules.transfers.main.repos

import java.util.concurrent.TimeUnit
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.ListData
import kz.garroro.mobile.core.async.model.ListDataMutable
import kz.garroro.mobile.core.async.model.ListDataObservable
import kz.garroro.mobile.core.async.model.resolved
import kz.garroro.mobile.modules.transfers.main.model.Category
import kz.garroro.mobile.modules.transfers.main.repos.actions.CategoriesAction

class CategoriesRepository(private val actor: Actor) {
    private val categoriesMutable = ListDataMutable<Category>()
    val categories: ListDataObservable<Category> = categoriesMutable.observable

    private val ttl = TimeUnit.MINUTES.toMillis(1)
    /**
     * Expiry timestamp in epoch milliseconds; the initial -1 is always in the past, so the first
     * check counts as expired.
     */
    private var loadServerDelayMillis = -1L

    fun forceRefresh() {
        loadFromServer()
    }

    fun refresh() {
        if (isCategoryNeedsUpdating()) {
            categoriesMutable.data = ListData.Loading(categoriesMutable.data.items)
            loadFromServer()
        }
    }

    private fun loadFromServer() {
        // Set when the request starts, not when it succeeds: a load begun at t=1000 expires at
        // t=61000 whether or not it succeeds.
        loadServerDelayMillis = ttl + System.currentTimeMillis()

        CategoriesAction.call().onComplete(actor) { result ->
            categoriesMutable.data = when (result) {
                is AsyncResult.Success ->
                    ListData.Loaded(result.data.categories)

                is AsyncResult.Failure ->
                    ListData.Failed(categoriesMutable.data.items, result.error)
            }
        }
    }

    fun clear(): DeferredResult<Unit> {
        categoriesMutable.data = ListData.Loaded(emptyList())
        return DeferredResult.resolved(Unit)
    }

    private fun isCategoryNeedsUpdating(): Boolean {
        // An empty list reloads even while a request is already Loading; only a Loading state that
        // holds items is left alone.
        return categoriesMutable.data.items.isEmpty()
                || categoriesMutable.data is ListData.Failed
                || (categoriesMutable.data is ListData.Loaded && isExpired())
    }

    private fun isExpired(): Boolean {
        return loadServerDelayMillis <= System.currentTimeMillis()
    }
}
