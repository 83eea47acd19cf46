/*
 * Declares the Room database for chat, with abstract accessors for message queries and sync data.
 */
package kz.garroro.mobile.messenger.chat.impl.data.sources.local.database

import androidx.room.RoomDatabase as BaseDatabase

import app.chat.db.ChatQueries as MessageDao
import app.chat.db.ChatDatabaseHolder as SyncDataDao

abstract class ChatDatabase : BaseDatabase() {
    abstract fun messageDao(): MessageDao

    abstract fun syncDataDao(): SyncDataDao
}
