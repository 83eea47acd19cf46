/*
 * An abstract Room database that exposes three abstract accessors, each returning its own DAO type
 * for the implementing class to supply.
 */
package kz.garroro.mobile.messenger.messages.data.sources.local.database

import androidx.room.RoomDatabase
import app.facecheck3.CameraCallbackAdapter
import app.facecheck3.ComponentHolder
import app.facecheck3.MessageDao

abstract class MessengerDatabase : RoomDatabase() {
    abstract fun getMessageDao(): ComponentHolder
    abstract fun getChatDao(): CameraCallbackAdapter
    abstract fun getAttachmentDao(): MessageDao

}
