/*
 * Room database that exposes a single DAO accessor, typed as AlipayBinding.
 */
package kz.garroro.mobile.badges.data.sources.database

import app.badges.actions.AlipayBinding
import androidx.room.RoomDatabase

abstract class BadgeDatabase : RoomDatabase() {
    abstract fun getBadgeDao(): AlipayBinding
}
