package app.feature.support

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import app.analytics.entity.UserPropertiesEntity
import app.analytics13.AwsUserProperty
import app.analytics13.LogEvent
import app.chat.db.EntityInsertAdapter2
import app.chat.db.MultiEntityInsertAdapter
import app.json.JSObject
import app.sheet.ErrorLabelFactory
import app.ui.components2.EventQueryFunction
import eventstore.EventEntity

/**
 * The aws analytics storage that EventUploader queues its events in and EventCacheWriter keeps the
 * user properties in (AnalyticsConfigCollector builds it as AnalyticsStorage(eventDao, propertyDao)
 * once the config enables aws): the events and user_properties tables of the aws analytics database,
 * through the two DAOs AnalyticsDatabase_Impl builds ([eventDao], SupportHolder kind 0, whose payload
 * is the database; [propertyDao], ListCallbacks kind 0). It is the aws twin of the logger's
 * app.analytics.db.AnalyticsRepository: reads run as read-only transactions, writes as write ones.
 */
class PagingState(
    val eventDao: SupportHolder,
    val propertyDao: ListCallbacks,
) {
    private val eventDatabase: RoomDatabase
        get() = eventDao.payload as RoomDatabase

    private val propertyDatabase: RoomDatabase
        get() = propertyDao.database as RoomDatabase

    /** Stores one event row (the events insert with the isAws column). */
    suspend fun insert(event: EventEntity) {
        performSuspending(eventDatabase, false, true) { connection: SQLiteConnection ->
            EntityInsertAdapter2(3).insert(connection, event)
        }
    }

    /** The number of stored events. */
    suspend fun count(): Int = performSuspending(eventDatabase, true, false) { connection: SQLiteConnection ->
        val statement = connection.prepare("SELECT COUNT(*) FROM events")
        try {
            if (statement.step()) statement.getLong(0).toInt() else 0
        } finally {
            statement.close()
        }
    }

    /**
     * The id of the [position]-th stored event (1-based), the bound that [deleteBefore] takes, so the
     * oldest [position] events go; the uploader asks only for a position it knows is stored.
     */
    suspend fun trimOldest(position: Int): Long =
        performSuspending(eventDatabase, true, false, EventQueryFunction(position, 1)) as Long

    /** Deletes every stored event whose id is at most [bound]. */
    suspend fun deleteBefore(bound: Long) {
        performSuspending(eventDatabase, false, true, EventTimestampSetter(bound, 7))
    }

    /** Deletes every stored event (the uploader's clearCache, when the config turns aws off). */
    suspend fun clearEvents() {
        performSuspending(eventDatabase, false, true) { connection: SQLiteConnection ->
            val statement = connection.prepare("DELETE FROM events")
            try {
                statement.step()
            } finally {
                statement.close()
            }
        }
    }

    /** Deletes every stored user property (ClearUserPropertiesAction, at sign-out). */
    suspend fun clearUserProperties() {
        performSuspending(propertyDatabase, false, true) { connection: SQLiteConnection ->
            val statement = connection.prepare("DELETE FROM user_properties")
            try {
                statement.step()
            } finally {
                statement.close()
            }
        }
    }

    /**
     * Deletes the user properties last written more than [maxAgeMillis] ago (their created time,
     * which inserts and updates stamp).
     */
    suspend fun deleteUserPropertiesOlderThan(maxAgeMillis: Long) {
        val bound = System.currentTimeMillis() - maxAgeMillis
        performSuspending(propertyDatabase, false, true) { connection: SQLiteConnection ->
            val statement = connection.prepare("DELETE FROM user_properties WHERE created < ?")
            try {
                statement.bindLong(1, bound)
                statement.step()
            } finally {
                statement.close()
            }
        }
    }

    /** The oldest [limit] events, in the form the aws client sends. */
    suspend fun loadBatch(limit: Int): List<LogEvent> {
        @Suppress("UNCHECKED_CAST")
        val entities = performSuspending(eventDatabase, true, false, EventQueryFunction(limit, 2)) as List<EventEntity>
        return entities.map { LogEvent(it.name.orEmpty(), it.timestamp.orEmpty(), it.params.orEmpty(), it.isAws) }
    }

    /** Every stored user property, in the form the aws client sends with a batch. */
    suspend fun loadIds(): List<AwsUserProperty> {
        val entities = performSuspending(propertyDatabase, true, false) { connection: SQLiteConnection ->
            val statement = connection.prepare("SELECT * FROM user_properties")
            val result = ArrayList<UserPropertiesEntity>()
            try {
                while (statement.step()) {
                    result.add(readProperty(statement))
                }
            } finally {
                statement.close()
            }
            result
        }
        return entities.map { AwsUserProperty(it.mapKey.orEmpty(), it.value.orEmpty(), it.isSend, it.created) }
    }

    /** The user property stored under [key], or null. */
    suspend fun getUserProperties(key: String): UserPropertiesEntity? =
        performSuspending(propertyDatabase, true, false) { connection: SQLiteConnection ->
            val statement = connection.prepare("SELECT * FROM user_properties WHERE mapKey = ?")
            try {
                statement.bindText(1, key)
                if (statement.step()) readProperty(statement) else null
            } finally {
                statement.close()
            }
        }

    /** Stores a new user property row (insert or replace on its key). */
    suspend fun saveUserProperties(property: UserPropertiesEntity) {
        performSuspending(propertyDatabase, false, true) { connection: SQLiteConnection ->
            MultiEntityInsertAdapter(propertyDao, 2).insert(connection, property)
        }
    }

    /** Replaces the value of the user property under [key] and stamps it with the current time. */
    suspend fun updateUserProperty(key: String, value: List<Any?>) {
        // The value is stored as the insert adapter stores it: the list under "listOfString".
        val json = JSObject(null as String?)
        json.putList("listOfString", value)
        val encoded = json.toString()
        performSuspending(propertyDatabase, false, true) { connection: SQLiteConnection ->
            val statement = connection.prepare(
                "UPDATE user_properties SET value = ?, created = (strftime('%s',CURRENT_TIMESTAMP) * 1000) WHERE mapKey = ?"
            )
            try {
                statement.bindText(1, encoded)
                statement.bindText(2, key)
                statement.step()
            } finally {
                statement.close()
            }
        }
    }

    private fun readProperty(statement: androidx.sqlite.SQLiteStatement): UserPropertiesEntity {
        val mapKeyIndex = ErrorLabelFactory.columnIndexOrThrow(statement, "mapKey")
        val valueIndex = ErrorLabelFactory.columnIndexOrThrow(statement, "value")
        val isSendIndex = ErrorLabelFactory.columnIndexOrThrow(statement, "isSend")
        val createdIndex = ErrorLabelFactory.columnIndexOrThrow(statement, "created")
        val mapKey = if (statement.isNull(mapKeyIndex)) null else statement.getText(mapKeyIndex)
        val value = if (statement.isNull(valueIndex)) null else JSObject(statement.getText(valueIndex)).getStringArrayOpt("listOfString")
        return UserPropertiesEntity(mapKey, value, statement.getLong(isSendIndex).toInt() != 0, statement.getLong(createdIndex))
    }
}
