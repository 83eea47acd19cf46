package kz.garroro.analytics.logger.data.db

import androidx.room.RoomDatabase
import app.logger.data.LoggerDaos
import app.logger.data.LoggerRepository

/**
 * Exposes the event and session data access objects over one Room database.
 */
abstract class LoggerDatabase : RoomDatabase() {
    companion object {

        /**
         * Volatile so that a write to the instance is seen at once by other threads.
         */
        @Volatile
        private var INSTANCE: LoggerDatabase? = null

        /** [INSTANCE] under the name the analytics logger's Koin definition (analytics7.ActionType kind 1) reads and sets it by. */
        var instance: LoggerDatabase?
            get() = INSTANCE
            set(value) {
                INSTANCE = value
            }
    }
    abstract fun getEventDao(): LoggerRepository
    abstract fun getSessionDao(): LoggerDaos

}
