/*
 * Room database base class with two abstract accessors, returning ChatQueries and
 * ChatDatabaseHolder respectively.
 */
package kz.garroro.mobile.messenger.chat.data.sources.local.database

import app.chat.db.ChatDatabaseHolder
import app.chat.db.ChatQueries
import androidx.room.RoomDatabase

abstract class ChatDatabase : RoomDatabase() {
    abstract fun getMessageDao(): ChatQueries
    abstract fun getChatDao(): ChatDatabaseHolder
}
