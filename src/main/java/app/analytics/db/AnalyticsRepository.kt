package app.analytics.db

import app.analytics19.MiniAppEvent
import app.analytics19.ResponseMapper
import app.analytics20.UserProperty
import app.analytics20.EventDb as EventEntity
import app.analytics20.UserProperty as UserPropertyEntity
import app.feature.support.EventTimestampSetter
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import app.analytics20.EventDb
import app.ui.components2.EventQueryFunction
import kz.garroro.kb_logger.impl.db.LoggerDatabase_Impl

class AnalyticsRepository(
    val eventDao: EventDao,
    val userPropertyDao: UserPropertyDao,
) {
    /**
     * Runs as a read-only transaction and maps each row field by field.
     */
    suspend fun getUserProperties(): List<UserProperty> {
        val db = userPropertyDao.database as LoggerDatabase_Impl
        val entities = performSuspending(
            db, true, false,
            ResponseMapper(24)
        ) as List<UserPropertyEntity>
        return entities.map { UserProperty(it.mapKey, it.value, it.isSend, it.created) }
    }

    /**
     * Stores one event row. A write transaction, as deleteEventsBefore runs; the event DAO's insert
     * adapter binds the row.
     */
    suspend fun insertEvent(event: EventDb) {
        val db = eventDao.database as LoggerDatabase_Impl
        performSuspending(db, false, true) { connection: SQLiteConnection ->
            eventDao.insertAdapter.insert(connection, event)
        }
    }

    suspend fun getEvents(param: Int): List<MiniAppEvent> {
        val db = eventDao.database as LoggerDatabase_Impl
        val entities = performSuspending(
            db, true, false,
            EventQueryFunction(param, 4)
        ) as List<EventEntity>
        // Only name, mini-app name, timestamp and params are carried over; other entity fields are
        // dropped.
        return entities.map { MiniAppEvent(it.name, it.miniAppName, it.timestamp, it.params) }
    }

    /**
     * The id of the settings-th stored event (1-based), the bound that deleteEventsBefore takes; the
     * uploader asks only for a position it knows is stored.
     */
    suspend fun deleteEventsByType(settings: Int): Long {
        val db = eventDao.database as LoggerDatabase_Impl
        return performSuspending(
            db, true, false,
            EventQueryFunction(settings, 3)
        ) as Long
    }

    /** The number of stored events (SELECT COUNT(*) FROM events, which always gives one row). */
    suspend fun clearUserProperties(): Int {
        // The property clear runs against the event DAO's database, so both DAOs must share one
        // database.
        val db = eventDao.database as LoggerDatabase_Impl
        return performSuspending(
            db, true, false,
            ResponseMapper(23)
        ) as Int
    }

    suspend fun deleteEventsBefore(param: Long) {
        val db = eventDao.database as LoggerDatabase_Impl
        // The flags are reversed compared with the read calls above, since this call writes.
        performSuspending(
            db, false, true,
            EventTimestampSetter(param, 7)
        )
    }
}
