package kz.garroro.mobile.modules.messenger.repos.db

import androidx.room.RoomDatabase
import messengerdao.ActiveNotificationDao
import messengerdao.GroupDao
import messengerdao.MessageDao
import messengerdao.TransferReplyDao

/**
 * Room database for the messenger; each getter hands out a DAO bound to this database instance.
 */
abstract class MessagesDatabase : RoomDatabase() {

    abstract fun getActiveNotificationDao(): ActiveNotificationDao

    abstract fun getMessageDao(): MessageDao

    abstract fun getGroupDao(): GroupDao

    abstract fun getTransferReplyDao(): TransferReplyDao
}
