package app.picker2

import app.barcode.BaseState
import app.barcode.ItemsResult
import app.dispatch3.ActivityTaskScheduler
import app.cache8.FileCache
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
) {
    public override val converter: (JSObject) -> Any? =
        ItemsResult.FACTORY

    /**
     * The fetcher runs on the IO dispatcher, so its network call and cache access stay off the
     * collector's thread.
     */
    public suspend fun loadSubscriptions(forceRefresh: Boolean): Flow<BaseState> =
        flow(SubscriptionsFetcher(this, forceRefresh)).flowOn(Dispatchers.IO)
}
