/*
 * Suspends while every event from the store is collected into an EventCollector.
 */
package modules

import app.flow.collectors.EventCollector

suspend fun stateObserverContinuation(eventStore: EventStore) {
    val eventCollector = EventCollector(eventStore, 14)
    eventStore.events.collect(eventCollector)
}
