package app.collector

import kotlinx.coroutines.flow.FlowCollector

/**
 * A FlowCollector that hands every value the flow emits to its callback: kind 2 an
 * app.callbacks.ActionDispatcher2 (SourceSuspendLambda), kind 3 a web.miniapp.WebPageLambda
 * (CollectOnceLambda). Both are (value) -> result functions; the result is not used.
 */
class FlowCollectorWrapper(
    val callback: Any,
    val kind: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        (callback as (Any?) -> Any?).invoke(value)
    }
}
