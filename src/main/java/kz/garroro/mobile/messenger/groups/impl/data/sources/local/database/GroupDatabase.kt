/*
 * Abstract Room database for groups; the concrete subclass supplies the GroupDao returned by
 * getGroupDao.
 */
package kz.garroro.mobile.messenger.groups.impl.data.sources.local.database

import androidx.room.RoomDatabase
import groups.EntityConverters as GroupDao

abstract class GroupDatabase: RoomDatabase() {
    abstract fun getGroupDao(): GroupDao
}
