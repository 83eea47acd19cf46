package dao

import androidx.room.RoomDatabase

/**
 * The data access object the chat messages database hands out for its table; it works on the
 * [database] it was made for. [kind] is the variant number its caller passes.
 */
class DelMessageDao(@JvmField val database: RoomDatabase, @JvmField val kind: Int)
