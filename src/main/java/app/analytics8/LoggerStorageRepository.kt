/*
 * Keeps stored events and one batch row per priority and channel pair, which tracks an event count
 * and a byte size. ensureBatch must run first for a pair, because saveEvent and appendEvents
 * return without change when no row exists. insertEventRecord stores one event, takes its row id,
 * then raises the counters through saveEvent. saveEvents inserts a list and then adjusts the row
 * through appendEvents. loadEvents reads as many events as the row's count.
 */
package app.analytics8

import app.callback.ErrorLogger
import app.event.config.Event
import app.logger.data.LoggerDaos
import app.logger.data.LoggerRepository
import db.entity.BatchCountEntity
import db.entity.EventEntity

internal class LoggerStorageRepository(
    internal val loggerDao: LoggerDaos,
    internal val batchDao: LoggerRepository
) {
    val pendingEvents = ErrorLogger()

    /**
     * Creates a zeroed row only when fetchLogs finds none, so repeated calls leave existing
     * counters untouched.
     */
    suspend fun ensureBatch(priority: String, channel: String) {
        val existing = batchDao.fetchLogs(priority, channel)
        if (existing != null) return

        val newBatch = BatchCountEntity(
            id = null,
            priority = priority,
            channel = channel,
            batchSize = 0,
            batchCount = 0
        )
        batchDao.upsertBatch(newBatch)
    }

    suspend fun clearAll() {
        loggerDao.deleteAll()
        batchDao.deleteAllRecords()
    }


    suspend fun appendEvents(
        priority: String,
        channel: String,
        events: List<EventEntity>
    ) {
        var sizeDelta = 0
        // The size is the UTF-8 byte length of each entity's toString form, summed over the list.
        events.forEach { sizeDelta += it.toString().toByteArray(Charsets.UTF_8).size }

        val existingBatch = batchDao.fetchLogs(priority, channel) ?: return
        // Both counters are lowered by the list's totals; for example a row at count 5 and size
        // 400, given two events of 60 and 40 bytes, becomes count 3 and size 300.
        val newCount = existingBatch.batchCount - events.size
        val newSize = existingBatch.batchSize - sizeDelta

        val updatedBatch = existingBatch.copy(
            batchSize = newSize,
            batchCount = newCount
        )

        batchDao.upsertBatch(updatedBatch)

        pendingEvents.runSafely {
            "Batch $priority/$channel reduced: count=$newCount, size=$newSize"
        }

    }

    /**
     * Returns 0 when the pair has no batch row.
     */
    suspend fun getBatchEventCount(priority: String, channel: String): Int {
        val batch = batchDao.fetchLogs(priority, channel)
        return batch?.batchCount ?: 0
    }

    /**
     * The stored events of the pair, as many as its batch row counts.
     */
    suspend fun loadEvents(priority: String, channel: String): List<EventEntity> =
        loggerDao.getEventsByPriority(channel, priority, getBatchEventCount(priority, channel))

    suspend fun getBatchSizeBytes(priority: String, channel: String): Long {
        val batch = batchDao.fetchLogs(priority, channel)
        return batch?.batchSize ?: 0L
    }

    suspend fun saveEvent(event: EventEntity, priority: String, channel: String) {
        val eventSizeBytes = event.toString().toByteArray(Charsets.UTF_8).size
        val existingBatch = batchDao.fetchLogs(priority, channel) ?: return

        // Adds one to the count and the event's string byte length to the size; an ASCII toString
        // of 120 characters adds 120 bytes.
        val newEventCount = existingBatch.batchCount + 1
        val newBatchSize = existingBatch.batchSize + eventSizeBytes

        val updatedBatch = existingBatch.copy(
            batchSize = newBatchSize,
            batchCount = newEventCount
        )

        batchDao.upsertBatch(updatedBatch)

        pendingEvents.runSafely {
            "Batch $priority/$channel increased: count=$newEventCount, size=$newBatchSize"
        }
    }

    suspend fun saveEvents(priority: String,channel: String, events: List<EventEntity>) {
        loggerDao.insertEvents(events)

        appendEvents(priority, channel, events)
    }

    suspend fun insertEventRecord(event: Event, priority: String, channel: String): EventEntity {
        val eventEntity = EventEntity(
            id = null,
            eventName = event.eventName,
            version = event.version,
            mapp = event.miniAppName,
            level = event.level,
            channel = event.channel,
            priority = event.priority,
            payload = event.payload,
            serverTime = event.serverTime
        )

        // The returned row id is copied into the entity before counting, so the event handed back
        // carries its database id.
        val rowId = loggerDao.insertEvent(eventEntity)

        val persistedEvent = eventEntity.copy(
            id = rowId
        )

        saveEvent(
            event = persistedEvent,
            priority = priority,
            channel = channel
        )

        return persistedEvent
    }
}
