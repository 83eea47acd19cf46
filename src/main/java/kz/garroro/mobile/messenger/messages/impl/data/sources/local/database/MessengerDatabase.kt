/*
 * Declares the Room database for the messenger module, exposing three DAO accessors that
 * MessengerDatabase_Impl implements.
 */
package kz.garroro.mobile.messenger.messages.impl.data.sources.local.database

import androidx.room.RoomDatabase
import app.facecheck3.MessageDao as MessengerDao
import app.facecheck3.ComponentHolder as SyncDataDao
import kz.garroro.mobile.modules.messenger.repos.db.daos.TransferReplyDao

abstract class MessengerDatabase : RoomDatabase() {
    abstract fun getMessengerDao(): MessengerDao
    abstract fun getTransferReplyDao(): TransferReplyDao
    abstract fun getSyncDataDao(): SyncDataDao
}
