package kz.garroro.kb_logger.impl.db

import app.analytics.db.EventDao
import app.analytics.db.UserPropertyDao
import app.model.currency.LoggingHelper
import androidx.room.RoomDatabase
import android.content.Context

internal abstract class LoggerDatabase : RoomDatabase() {
    abstract fun getLogDao(): EventDao
    abstract fun getSettingsDao(): UserPropertyDao

    companion object {
        /**
         * Volatile so a singleton assigned on one thread is visible to others.
         */
        @Volatile
        var INSTANCE: LoggerDatabase? = null
        /**
         * Migration object built with argument 6.
         */
        val MIGRATION_UPDATE_1_2 = LoggingHelper(6)

        /**
         * The shared "kb-logger-database", built on first use. Its body stands, R8-moved, as
         * LoggingHelper.getDatabase, which guards INSTANCE with a lock on that helper.
         */
        @JvmStatic
        fun getLoggerDatabase(context: Context): LoggerDatabase = MIGRATION_UPDATE_1_2.getDatabase(context)
    }
}
