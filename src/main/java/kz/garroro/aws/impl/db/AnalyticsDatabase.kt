package kz.garroro.aws.impl.db

import androidx.room.RoomDatabase
import app.feature.support.ListCallbacks
import app.feature.support.SupportHolder

/**
 * Holds the event and metric data access objects for this module only.
 */
internal abstract class AnalyticsDatabase : RoomDatabase() {
    companion object {
        /**
         * Volatile so that every thread sees the latest instance that was stored.
         */
        @Volatile
        private var INSTANCE: AnalyticsDatabase? = null
    }

    abstract fun getEventDao(): SupportHolder

    abstract fun getMetricDao(): ListCallbacks
}
