package kz.garroro.aws.impl.db

import android.content.Context
import androidx.room.Room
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

        /**
         * The module's one database, built on first use and kept in [INSTANCE] (AnalyticsConfigCollector
         * opens the aws analytics storage on it); the lock makes the check-then-build atomic, as the
         * logger database's holder does.
         */
        @JvmStatic
        fun getInstance(context: Context): AnalyticsDatabase =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(context.applicationContext, AnalyticsDatabase::class.java, "aws-analytics-database")
                    .build()
                    .also { INSTANCE = it }
            }
    }

    /** [getEventDao] under the name AnalyticsConfigCollector reads it by. */
    fun eventDao(): SupportHolder = getEventDao()

    /** [getMetricDao] under the name AnalyticsConfigCollector reads it by: the user properties' dao (PagingState.propertyDao). */
    fun userPropertyDao(): ListCallbacks = getMetricDao()

    abstract fun getEventDao(): SupportHolder

    abstract fun getMetricDao(): ListCallbacks
}
