package dao

import androidx.room.RoomDatabase

/**
 * The data access object the chat messages database hands out for its table; it works on the
 * [database] it was made for.
 */
class MessageDao(@JvmField val database: RoomDatabase)
