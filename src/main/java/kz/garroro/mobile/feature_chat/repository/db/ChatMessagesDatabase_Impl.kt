/*
 * Implements the chat message database. It registers four tables with the invalidation tracker,
 * builds the SQLite open helper around a RoomOpenHelper, and declares that no auto migrations,
 * auto-migration specs or type converters are required. Each DAO is created lazily on first
 * request and then cached in a volatile field. Creation uses double-checked locking on the
 * database instance, so every later call returns the same object.
 */
package kz.garroro.mobile.feature_chat.repository.db

import delegate.DatabaseOpenDelegate

import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteOpenHelper

import dao.ChatInfoDao
import dao.DelMessageDao
import dao.MessageDao
import dao.PinDataDao

class ChatMessagesDatabase_Impl : ChatMessagesDatabase() {
  @JvmField
  @Volatile
  var _messageDao: MessageDao? = null

  @JvmField
  @Volatile
  var _pinDataDao: PinDataDao? = null

  @JvmField
  @Volatile
  var _chatInfoDao: ChatInfoDao? = null

  @JvmField
  @Volatile
  var _delMessageDao: DelMessageDao? = null

  override fun createInvalidationTracker(): InvalidationTracker {
    // Both maps are empty, so change tracking covers only the four table names passed below.
    val _shadowTablesMap = HashMap<String, String>(0)
    val _viewTables = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "chat_messages", "chat_del_messages",
        "chat_info", "chat_pin_data")
  }

  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    val _openCallback = RoomOpenHelper(
      config,
      DatabaseOpenDelegate(this, 12, 5),
      "ee8f735fbe4c785631030247f0c77ed1",
      "3b5b0c6bd3285f473c598bf01fcf5aa1"
    )
    val _helperConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).apply {
      name(config.name)
      callback(_openCallback)
    }.build()
    // The !! throws NullPointerException if the configuration carries no helper factory.
    return config.sqliteOpenHelperFactory!!.create(_helperConfig)
  }

  /**
   * Returns an empty list because no automatic migrations are supplied.
   */
  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = ArrayList()

  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    // Each DAO maps to an empty list, meaning none of them needs a type converter.
    val __mapOfClassToDaoList = HashMap<Class<*>, List<Class<*>>>()
    __mapOfClassToDaoList.put(MessageDao::class.java, Collections.emptyList())
    __mapOfClassToDaoList.put(PinDataDao::class.java, Collections.emptyList())
    __mapOfClassToDaoList.put(ChatInfoDao::class.java, Collections.emptyList())
    __mapOfClassToDaoList.put(DelMessageDao::class.java, Collections.emptyList())
    return __mapOfClassToDaoList
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = HashSet()

  /**
   * Empties the four tables, keeping the schema.
   */
  override fun clearAllTables() {
    performClear(false, "chat_messages", "chat_del_messages", "chat_info", "chat_pin_data")
  }

  /**
   * The unlocked check returns the cached DAO cheaply. The second check inside synchronized keeps
   * two threads that both saw null from building two instances.
   */
  public override fun getMessageDao(): MessageDao {
    if (_messageDao != null) {
      return _messageDao!!
    }
    val value = synchronized(this) {
      if (_messageDao != null) {
        _messageDao!!
      } else {
        val dao = MessageDao(this)
        _messageDao = dao
        dao
      }
    }
    return value
  }

  public override fun getPinDataDao(): PinDataDao {
    if (_pinDataDao != null) {
      return _pinDataDao!!
    }
    val value = synchronized(this) {
      if (_pinDataDao != null) {
        _pinDataDao!!
      } else {
        val dao = PinDataDao(this)
        _pinDataDao = dao
        dao
      }
    }
    return value
  }

  public override fun getChatInfoDao(): ChatInfoDao {
    if (_chatInfoDao != null) {
      return _chatInfoDao!!
    }
    val value = synchronized(this) {
      if (_chatInfoDao != null) {
        _chatInfoDao!!
      } else {
        // Unlike the message and pin DAOs, this one is built with an extra 0 argument, which is
        // passed through unchanged.
        val dao = ChatInfoDao(this, 0)
        _chatInfoDao = dao
        dao
      }
    }
    return value
  }

  public override fun getDelMessageDao(): DelMessageDao {
    if (_delMessageDao != null) {
      return _delMessageDao!!
    }
    // All four getters lock on the same database instance, so a first-time creation of one DAO
    // briefly blocks first-time creation of the others.
    val value = synchronized(this) {
      if (_delMessageDao != null) {
        _delMessageDao!!
      } else {
        val dao = DelMessageDao(this, 0)
        _delMessageDao = dao
        dao
      }
    }
    return value
  }
}
