/*
 * Finds the channel for an event and hands a sampled copy to one of its uploaders. The first
 * channel whose config lists the event name wins; otherwise the event's own channel field is used,
 * then currentSession, and with none the event is dropped. The channel argument is copied into
 * serverTime. Work runs only while the channel is StateInactive.
 */
package app.upload

import app.event.config.Event
import app.event.config.StateInactive
import kotlin.random.Random
import kotlinx.coroutines.launch

internal fun AnalyticsRepository.routeEvent(event: Event, channel: String?) {
    val pool = activeUploaders.values.firstOrNull { (it as AnalyticsChannel).channelConfig.events?.contains(event.eventName) == true }
            ?: event.channel?.let { activeUploaders[it] }
                    ?: currentSession

    (pool as AnalyticsChannel?)?.run {
        val enrichedEvent = event.copy(serverTime = channel)
        scope.launch {
            if (state.value == StateInactive) {
                // sampling rate configured for this event, everything is kept by default
                val threshold = channelConfig.rates.firstOrNull { it.events.contains(enrichedEvent.eventName) }?.maxRate
                        ?: 1.0

                val current = Random.nextDouble()
                // nextDouble is in [0, 1), so the default 1.0 keeps every event, and maxRate 0.25
                // keeps roughly a quarter of them.
                if (current <= threshold) {
                    // An unknown or missing priority falls back to "default"; if that is absent
                    // too, the event is silently dropped.
                    val uploader = enrichedEvent.priority?.let { loggers[it] } ?: loggers["default"]
                    if (uploader != null) {
                        val loggedEvent = enrichedEvent.copy(channel = name, priority = uploader.name)
                        uploader.scope.launch {
                            EventStoreJob(uploader, loggedEvent)
                        }
                    }
                } else eventQueue.runSafely { "Channel $name: event ${enrichedEvent.eventName} skipped by sampling" }
            }
        }
    }
}
