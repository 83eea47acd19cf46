package app.database

import androidx.room.RoomDatabase

/**
 * The newer chat's Room database: messages in `chat_messenger` and the per-group sync/draft
 * timestamps in `chat_messenger_sync_data` (the tables the generated queries in `app/chat/db` use).
 * Registered in `MessagesDepsResolver` and read by `ChatMessageRepository` and `ChatDraftStore`.
 */
abstract class DatabaseManager : RoomDatabase() {
    abstract val messageDao: ChatMessageDao

    abstract val syncDataDao: ChatSyncDataDao
}
