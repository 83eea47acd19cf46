/*
 * Declares the Room database that holds the single badgeDb table at schema version 4, with schema
 * export off, and exposes its DAO.
 */
package kz.garroro.mobile.modules.messenger.badge.db

import androidx.room.Database
import androidx.room.RoomDatabase
import kz.garroro.mobile.modules.messenger.badge.db.dao.BadgeDao
import kz.garroro.mobile.modules.messenger.badge.db.entities.BadgeDb

@Database(
    entities = [
    BadgeDb::class
    ],
    version = 4,
    exportSchema = false
)
abstract class BadgeDatabase : RoomDatabase() {
    abstract val badgeDao: BadgeDao
}
