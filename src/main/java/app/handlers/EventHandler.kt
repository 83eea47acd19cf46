package app.handlers

import app.event.Event

/**
 * Receives a screen's events (app.event), e.g. the shared DismissEvent that JsHandlerAction kind 16
 * hands it.
 */
fun interface EventHandler {
    operator fun invoke(event: Event)
}
