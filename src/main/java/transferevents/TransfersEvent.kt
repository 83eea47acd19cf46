package transferevents

import analytics.AnalyticsEvent
import analytics9.Params

/**
 * A transfer screen's analytics event: its name and the parameters gathered by the caller, as
 * TransferProcessFlow.logTransfersEvent takes it. Parameter values are kept as strings; null
 * values are left out (Params.putAllValues).
 */
class TransfersEvent(
    override val name: String,
    params: Map<*, *>,
) : AnalyticsEvent() {

    override val parameters: Params = Params().apply {
        @Suppress("UNCHECKED_CAST")
        putAllValues(params as Map<String, *>)
    }
}
