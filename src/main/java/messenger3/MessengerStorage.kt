package messenger3

import androidx.room.RoomDatabase

/**
 * The messenger's Room database: messages in `messenger`, read marks in `messenger_sync_data` and
 * transfer replies in `messenger_transfer_reply` (the tables the generated queries in `app/chat/db`
 * use). Users: `app/gateway3` MessageRepository, MessengerCacheWriter, MessengerHistoryStore.
 */
abstract class MessengerStorage : RoomDatabase() {
    abstract val messageDao: MessengerMessageDao

    abstract val chatDao: MessengerSyncDataDao

    abstract val draftDao: MessengerTransferReplyDao
}
