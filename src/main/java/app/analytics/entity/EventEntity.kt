package app.analytics.entity

/** The aws events row under the name EventUploader queues it by. */
typealias EventEntity = eventstore.EventEntity
