package kz.garroro.mobile.modules.messenger.repos.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteOpenHelper
import dbcallbacks.RoomOpenCallback
import messengerdao.ActiveNotificationDao
import messengerdao.GroupDao
import messengerdao.MessageDao
import messengerdao.TransferReplyDao

@Suppress(names = arrayOf("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION",
    "REMOVAL"))
/**
 * Room-style implementation: DAOs are built lazily, so each one is created once on first access
 * and then reused.
 */
class MessagesDatabase_Impl : MessagesDatabase() {
  private val _messageDao: Lazy<MessageDao> = lazy {
    MessageDao(this)
  }

  private val _groupDao: Lazy<GroupDao> = lazy {
    GroupDao(this)
  }

  private val _activeNotificationDao: Lazy<ActiveNotificationDao> = lazy {
    ActiveNotificationDao(this)
  }

  private val _transferReplyDao: Lazy<TransferReplyDao> = lazy {
    TransferReplyDao(this)
  }

  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Open delegate for schema version 9
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config,
        RoomOpenCallback(this, 13, 9), "3cba1a663a564cfe0a157710b9c9249a", "cba94a5105ba05c47922b8128bb6ab08")
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * Lists every table whose writes should notify observers; a table missing here will not trigger
   * invalidation for queries on it.
   */
  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "groups", "messages", "del_groups",
        "transfer_reply", "active_notification")
  }

  /**
   * No auto-migrations are registered, so schema changes must come through migrations supplied
   * elsewhere.
   */
  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each DAO is declared with no required type converters.
   */
  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap()
    _typeConvertersMap.put(MessageDao::class.java, emptyList())
    _typeConvertersMap.put(GroupDao::class.java, emptyList())
    _typeConvertersMap.put(ActiveNotificationDao::class.java, emptyList())
    _typeConvertersMap.put(TransferReplyDao::class.java, emptyList())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _specsSet: MutableSet<Class<out AutoMigrationSpec>> = mutableSetOf()
    return _specsSet
  }

  public override fun getActiveNotificationDao(): ActiveNotificationDao = _activeNotificationDao.value

  public override fun getMessageDao(): MessageDao = _messageDao.value

  public override fun getGroupDao(): GroupDao = _groupDao.value

  public override fun getTransferReplyDao(): TransferReplyDao = _transferReplyDao.value
}
