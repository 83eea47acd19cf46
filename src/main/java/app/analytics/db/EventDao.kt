package app.analytics.db

import androidx.room.RoomDatabase

/**
 * DAO of the logger database's event table, as LoggerDatabase_Impl creates it; the repository runs
 * its queries in transactions on [database].
 */
class EventDao(val database: RoomDatabase)
