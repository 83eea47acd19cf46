package app.common

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection as ActionType
import contexts.EventContext
import core.CursorCallback
import events.DropReason
import events.MetricsSnapshot
import metrics.MetricsBuilder
import queries.StoreQuery
import storage.EventCleaner
import storage.EventStore
import storage.MetricsStore
import uploads.EventRescheduler
import uploads.MetricsUploader

/**
 * The datatransport event store's critical sections that R8 merged into DispatchingCallback (kind 26
 * reads the dropped-event metrics, 27 drops expired events, 28 clears the metrics after upload, the
 * rest reschedules the stored contexts), split out as they stood there: no file runs a
 * DispatchingCallback under the store's guard, so they stay listed.
 */
class EventStoreTransactions(@JvmField val target: Any?, @JvmField val kind: Int) : ActionType<Any?> {

    override fun execute(): Any? = when (kind) {
        26 -> {
            val store = target as MetricsStore as EventStore
            val builder = MetricsBuilder(4)
            builder.header = null
            builder.entries = ArrayList()
            builder.footer = null
            builder.tag = ""
            val map = HashMap<Any?, Any?>()
            val database = store.openDatabase()
            // Reading dropped-event counts runs in a transaction; endTransaction in finally rolls
            // back if the cursor callback throws.
            database.beginTransaction()
            try {
                val snapshot = EventStore.tryWithCursor(
                    database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", arrayOf<String>()),
                    CursorCallback(8, store, map, builder),
                ) as MetricsSnapshot
                database.setTransactionSuccessful()
                snapshot
            } finally {
                database.endTransaction()
            }
        }
        27 -> {
            val store = target as EventCleaner as EventStore
            // Events stamped earlier than now minus the max age count as expired; with a time of
            // 10000 and a max age of 4000, stamps below 6000 go.
            val eventsBeyondHistoryTime = store.clock.getTime() - store.config.maxAgeMs
            val dataExceedingMaxAge = store.openDatabase()
            dataExceedingMaxAge.beginTransaction()
            try {
                val args = arrayOf(eventsBeyondHistoryTime.toString())
                val cursor = dataExceedingMaxAge.rawQuery(
                    "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                    args,
                )
                // Dropped counts for each transport are recorded before the rows are deleted, in
                // one transaction, so counts and deletions stay in step.
                try {
                    while (cursor.moveToNext()) {
                        store.recordDropped(cursor.getInt(0), DropReason.MESSAGE_TOO_OLD, cursor.getString(1))
                    }
                } finally {
                    cursor.close()
                }
                val deletedItems = dataExceedingMaxAge.delete("events", "timestamp_ms < ?", args)
                dataExceedingMaxAge.setTransactionSuccessful()
                deletedItems
            } finally {
                dataExceedingMaxAge.endTransaction()
            }
        }
        28 -> {
            val store = (target as MetricsUploader).store as EventStore
            val database = store.openDatabase()
            database.beginTransaction()
            try {
                // Clearing the dropped counts and stamping the upload time commit together, so
                // counts are never cleared without the time being set.
                database.compileStatement("DELETE FROM log_event_dropped").execute()
                database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime())
                    .execute()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
            null
        }
        else -> {
            val rescheduler = target as EventRescheduler
            @Suppress("UNCHECKED_CAST")
            val contexts = (rescheduler.store as EventStore).inTransaction(StoreQuery(15)) as Iterable<EventContext>
            // Each context from the store query is scheduled again with attempt 1 and the false
            // flag.
            contexts.forEach { context ->
                rescheduler.scheduler.schedule(context, 1, false)
            }
            null
        }
    }
}
