package app.picker2

import app.barcode.BaseState
import app.barcode.ItemsResult
import app.dispatch3.ActivityTaskScheduler
import app.sources.SourceBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Source keyed "subscriptions" whose loads are scoped to the given actor.
 */
public class SubscriptionsSource(
    public val actor: ActivityTaskScheduler,
) : SourceBase(
    actor.getContextOrNull(),
    "subscriptions",
) {
    public override fun getResultMapper(): Function1<*, *> =
        ItemsResult.FACTORY

    /**
     * The fetcher runs on the IO dispatcher, so its network call and cache access stay off the
     * collector's thread.
     */
    public suspend fun loadSubscriptions(forceRefresh: Boolean): Flow<BaseState> =
        flow(SubscriptionsFetcher(this, forceRefresh)).flowOn(Dispatchers.IO)
}
