/*
 * Room database base class whose only declared member returns an EntityConverters instance.
 */
package kz.garroro.mobile.messenger.groups.data.sources.local.database

import androidx.room.RoomDatabase
import groups.EntityConverters

abstract class GroupDatabase : RoomDatabase() {
    abstract fun getGroupDao(): EntityConverters
}
