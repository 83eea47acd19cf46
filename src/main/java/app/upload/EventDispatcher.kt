/*
 * Sends a batch of events over the transport chosen by the service config's communication type.
 */
package app.upload

import analytics7.ServiceLocator
import app.analytics8.AnalyticsEventSender
import app.analytics8.EventLogger
import app.event.config.DefaultCommunication
import app.event.config.Event
import app.event.config.ServiceConfig
import app.event.config.WebSocketCommunication
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

internal class EventDispatcher(val config: ServiceConfig) : KoinComponent {
    /**
     * The mode is read once at construction, so later changes to config.communicationType are not
     * seen.
     */
    private val mode = config.communicationType

    suspend fun send(events: ArrayList<Event>, useCompression: Boolean) {
        when (mode) {
            // The HTTP-style sender gets the compression flag and the scheme and endpoint ids. The
            // WebSocket path gets only the batch event name.
            DefaultCommunication -> {
                ServiceLocator.getSettingsService().get<AnalyticsEventSender>().sendEvents(
                    events,
                    useCompression,
                    config.schemeId,
                    config.endpointId,
                )
            }

            // batchEvtName must be set in WebSocket mode, or the !! throws NullPointerException to
            // the caller.
            WebSocketCommunication -> ServiceLocator.getSettingsService().get<EventLogger>().sendEvents(config.batchEvtName!!, events)
        }
    }

    /**
     * Points KoinComponent lookups at the same container that ServiceLocator uses.
     */
    override fun getKoin(): Koin = ServiceLocator.getSettingsService()
}
