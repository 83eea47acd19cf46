package app.analytics.db

import androidx.room.RoomDatabase
import app.chat.db.EntityInsertAdapter2

/**
 * DAO of the logger database's event table, as LoggerDatabase_Impl creates it; the repository runs
 * its queries in transactions on [database].
 */
class EventDao(val database: RoomDatabase) {
    /** Inserts one EventDb row into `events` (id, name, miniAppName, timestamp, params); OR ABORT on a key clash. */
    val insertAdapter = EntityInsertAdapter2(6)
}
