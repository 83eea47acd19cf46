package kz.garroro.mobile.messenger.groups.data.sources.local.database

import database.DatabaseBase
import groups.EntityConverters

abstract class GroupDatabase : DatabaseBase() {
    /**
     * Room-style DAO accessor; the returned type carries the group entity converters.
     */
    abstract fun getGroupDao(): EntityConverters
}
