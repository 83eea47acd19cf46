package app.flow.dispatch

import kotlinx.coroutines.flow.FlowCollector

/**
 * The collector of a transforming flow (`Transformer` mode 2): each value of the upstream becomes [value] and
 * [block] runs on this dispatcher, deciding what reaches [collector] downstream.
 */
class EmitDispatcher<T, R>(
    @JvmField val collector: FlowCollector<R>,
    private val block: suspend EmitDispatcher<T, R>.() -> Unit
) : FlowCollector<T> {

    /** The upstream value being dispatched. */
    @Suppress("UNCHECKED_CAST")
    var value: T = null as T
        private set

    override suspend fun emit(value: T) {
        this.value = value
        block(this)
    }
}
