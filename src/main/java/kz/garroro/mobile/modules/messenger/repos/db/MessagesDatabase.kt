/*
 * Declares the messenger database as an abstract Room type whose five getters each return one
 * data-access object. MessagesDatabase_Impl supplies the concrete tables and builds each object
 * lazily, so callers obtain DAOs only through these getters.
 */
package kz.garroro.mobile.modules.messenger.repos.db

import androidx.room.RoomDatabase
import kz.garroro.mobile.modules.messenger.repos.db.daos.DelGroupsDao
import kz.garroro.mobile.modules.messenger.repos.db.daos.GroupsDao
import kz.garroro.mobile.modules.messenger.repos.db.daos.MessagesDao
import kz.garroro.mobile.modules.messenger.repos.db.daos.PdfAttachmentDao
import kz.garroro.mobile.modules.messenger.repos.db.daos.TransferReplyDao

abstract class MessagesDatabase : RoomDatabase() {

    abstract fun getGroupsDao(): GroupsDao

    abstract fun getMessagesDao(): MessagesDao

    abstract fun getDelGroupsDao(): DelGroupsDao

    abstract fun getTransferReplyDao(): TransferReplyDao

    abstract fun getAttachmentDao(): PdfAttachmentDao
}
