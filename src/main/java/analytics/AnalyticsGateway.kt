package analytics

import app.calls.janus.DataGateway

/**
 * The call module's analytics sender, read from the calls container (app.zenrador.ZenraDorKey) by
 * the call mini app's dialogs (ConsentDialog, ResultDialog). Its implementation builds the event
 * from the call's [DataGateway] and sends it, as app.navigation3.AnalyticsTargetController.sendEvent
 * does.
 */
interface AnalyticsGateway {

    /** Sends the event that [eventBuilder] builds from the call's data. */
    fun logEvent(eventBuilder: (DataGateway) -> Any?)
}
