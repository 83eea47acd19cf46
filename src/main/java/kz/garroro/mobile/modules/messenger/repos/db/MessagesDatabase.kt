package kz.garroro.mobile.modules.messenger.repos.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import kz.garroro.mobile.modules.messenger.repos.db.daos.DelGroupsDao
import kz.garroro.mobile.modules.messenger.repos.db.daos.GroupsDao
import kz.garroro.mobile.modules.messenger.repos.db.daos.MessagesDao
import kz.garroro.mobile.modules.messenger.repos.db.daos.PdfAttachmentDao
import kz.garroro.mobile.modules.messenger.repos.db.daos.TransferReplyDao
import kz.garroro.mobile.modules.messenger.repos.db.entities.ActiveNotification
import kz.garroro.mobile.modules.messenger.repos.db.entities.AttachmentDb
import kz.garroro.mobile.modules.messenger.repos.db.entities.DeleteGroupDb
import kz.garroro.mobile.modules.messenger.repos.db.entities.GroupDb
import kz.garroro.mobile.modules.messenger.repos.db.entities.MessageDb
import kz.garroro.mobile.modules.messenger.repos.db.entities.TransferReplyDb

/**
 * Room database for the messenger; each getter hands out a DAO bound to this database instance.
 */
@Database(
    entities = [GroupDb::class, MessageDb::class, DeleteGroupDb::class, TransferReplyDb::class, AttachmentDb::class, ActiveNotification::class],
    version = 9,
    exportSchema = false
)
@TypeConverters(MapConverter::class, ListStringConverter::class)
abstract class MessagesDatabase : RoomDatabase() {

    abstract fun getGroupsDao(): GroupsDao

    abstract fun getMessagesDao(): MessagesDao

    abstract fun getDelGroupsDao(): DelGroupsDao

    abstract fun getTransferReplyDao(): TransferReplyDao

    abstract fun getAttachmentDao(): PdfAttachmentDao
}
