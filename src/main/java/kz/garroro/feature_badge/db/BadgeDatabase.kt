/*
 * Room database base type exposing a single badge DAO accessor.
 */
package kz.garroro.feature_badge.db

import kz.garroro.mobile.modules.messenger.badge.db.dao.BadgeDao
import androidx.room.RoomDatabase

abstract class BadgeDatabase : RoomDatabase() {

    abstract fun badgeDao(): BadgeDao
}
