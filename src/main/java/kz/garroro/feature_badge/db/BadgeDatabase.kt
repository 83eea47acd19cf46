package kz.garroro.feature_badge.db

import kz.garroro.mobile.modules.messenger.badge.db.dao.BadgeDao
import l7.a0_2

abstract class BadgeDatabase : a0_2() {

    /**
     * Single DAO entry point for badge data.
     */
    abstract fun badgeDao(): BadgeDao
}
