@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.input

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catchImpl

/** The flows' error step, under the name [Transformer] calls it by (kotlinx `catch`'s own collection). */
object ChannelManager {

    /**
     * Collects [upstream] into [collector] and returns what the upstream threw, or null when it completed;
     * a failure of the collector itself (downstream) or a cancellation is thrown on, not returned.
     * The upstream's values go to the collector as they are, so the item types must agree.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun <T, R> collectSafely(upstream: Flow<T>, collector: FlowCollector<R>): Throwable? =
        (upstream as Flow<R>).catchImpl(collector)
}
