package app.picker2

import app.barcode.BaseState
import app.barcode.ItemsResult
import app.barcode.SubscriptionItem
import app.barcode.SubscriptionsGroups
import app.dispatch3.ActivityTaskScheduler
import app.cache8.FileCache
import app.clearable.ClearableStore
import app.json.JSObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Source keyed "subscriptions" whose loads are scoped to the given actor.
 */
public class SubscriptionsSource(
    public val actor: ActivityTaskScheduler,
) : FileCache(
    actor.getContextOrNull()!!,
    "subscriptions",
), ClearableStore {

    /**
     * Empties the subscriptions file, as [deleteCache] does: the payments component clears it as its
     * actor cache (MiniAppAuthBinding.clearCache), as the older MainController clears its
     * subscriptions on a session close.
     */
    override fun clear() = deleteCache()

    public override val converter: (JSObject) -> Any? =
        ItemsResult.FACTORY

    /**
     * The fetcher runs on the IO dispatcher, so its network call and cache access stay off the
     * collector's thread.
     */
    public suspend fun loadSubscriptions(forceRefresh: Boolean): Flow<BaseState> =
        flow(SubscriptionsFetcher(this, forceRefresh)).flowOn(Dispatchers.IO)

    /**
     * Renames the subscription in the cached list once the server has renamed it (the payments
     * component's storage, as the older SubscriptionsProvider.renameSubscription does).
     */
    public fun renameSubscription(id: String, name: String) {
        edit { items -> items.map { if (it.id == id) it.copy(name = name) else it } }
    }

    /** Drops the subscription from the cached list once the server has deleted it. */
    public fun removeSubscription(item: SubscriptionItem) {
        edit { items -> items.filter { it != item } }
    }

    /** Nothing changes while no list has been loaded. */
    private fun edit(change: (List<SubscriptionItem>) -> List<SubscriptionItem>) {
        val cached = result as? ItemsResult ?: return
        val updated = ItemsResult(cached.items.map { if (it is SubscriptionsGroups) it.copy(items = change(it.items)) else it })
        save(updated, updated.getState(), entry?.hash)
    }
}
