/*
 * Builds the log text for a logger state change, a stored event and an uploaded batch of events.
 */
package app.upload

import app.event.config.LoggerState
import db.entity.EventEntity

internal fun logStateChange(state: LoggerState): String = "Logger state $state"

internal fun logEventInserted(entity: EventEntity): String =
    "Event ${entity.eventName} stored with id ${entity.id} in [${entity.priority}] (${entity.channel})"

/**
 * The count is the list's size, so an empty list gives "Uploaded 0 events".
 */
internal fun logUploadSuccess(events: List<EventEntity>): String = "Uploaded ${events.size} events"
