/*
 * Immutable event record with a name, version, level and string payload; id, channel, priority and
 * serverTime may be null.
 */
package db.entity

import app.event.config.EventLevel

data class EventEntity(
    val id: Long?,
    val eventName: String,
    val version: Int,
    val mapp: String,
    val level: EventLevel,
    val channel: String?,
    val priority: String?,
    val payload: String,
    val serverTime: String?
)
