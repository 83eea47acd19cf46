package collectors

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that the switching flow of app.flow3 puts in front of its downstream collector, one
 * [kind] (15 to 21) per switching index. The callers give no mapping for any kind, so every kind
 * passes each value on as it is.
 */
class MappingCollector(
    private val downstream: FlowCollector<Any?>,
    private val kind: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        downstream.emit(value)
    }
}
