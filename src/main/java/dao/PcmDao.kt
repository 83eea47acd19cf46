package dao

import androidx.room.RoomDatabase

/**
 * The data access object of the campaigns database (core_common PcmDatabase); it works on the
 * [database] it was made for.
 */
class PcmDao(@JvmField val database: RoomDatabase)
