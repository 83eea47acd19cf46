/*
 * Declares the chat message database and the four DAO accessors through which callers reach its
 * tables.
 */
package kz.garroro.mobile.feature_chat.repository.db

import androidx.room.RoomDatabase

import dao.ChatInfoDao
import dao.DelMessageDao
import dao.MessageDao
import dao.PinDataDao

abstract class ChatMessagesDatabase : RoomDatabase() {
  abstract fun getMessageDao(): MessageDao
  abstract fun getPinDataDao(): PinDataDao
  abstract fun getChatInfoDao(): ChatInfoDao
  abstract fun getDelMessageDao(): DelMessageDao
}
