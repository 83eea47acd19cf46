package app.database

/**
 * Room's database base class under the name the statement adapters and the close callback use
 * (assertNotMainThread, getInvalidationTracker, coroutineScope).
 */
typealias DatabaseBase = androidx.room.RoomDatabase
