package kz.garroro.mobile.messenger.chat.impl.data.sources.local.database

import l7.BaseDatabase

import vj0.MessageDao
import vj0.SyncDataDao

/**
 * Exposes the two DAOs for the chat message and sync data tables.
 */
abstract class ChatDatabase : BaseDatabase() {
    abstract fun messageDao(): MessageDao

    abstract fun syncDataDao(): SyncDataDao
}
