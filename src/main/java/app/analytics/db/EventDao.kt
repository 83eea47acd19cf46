package app.analytics.db

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import app.chat.db.EntityInsertAdapter2

/**
 * DAO of the logger database's event table, as LoggerDatabase_Impl creates it; the repository runs
 * its queries in transactions on [database].
 */
class EventDao(val database: RoomDatabase) {
    /** Inserts one EventDb row into `events` (id, name, miniAppName, timestamp, params); OR ABORT on a key clash. */
    val insertAdapter = EntityInsertAdapter2(6)

    /**
     * Deletes every stored event (`DELETE FROM events`, the query ResponseMapper kind 22 runs), in a
     * write transaction: the uploader's reset when no config enables the logger any more.
     */
    suspend fun clearCachedTrackedEvents() {
        performSuspending(database, false, true) { connection: SQLiteConnection ->
            val statement = connection.prepare("DELETE FROM events")
            try {
                statement.step()
            } finally {
                statement.close()
            }
        }
    }
}
