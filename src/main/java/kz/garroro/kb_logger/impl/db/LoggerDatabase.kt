package kz.garroro.kb_logger.impl.db

import app.analytics.db.EventDao
import app.analytics.db.UserPropertyDao
import app.model.currency.LoggingHelper
import androidx.room.RoomDatabase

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
    }
}
