/*
 * Implements ChatDatabase for Room. It registers two tables for invalidation tracking and builds
 * the SQLite open helper from the supplied configuration. It reports no auto-migrations or
 * migration specs. Each DAO accessor creates its object once and caches it in a volatile field,
 * using double-checked locking on the database instance so concurrent callers share one DAO.
 */
package kz.garroro.mobile.messenger.chat.impl.data.sources.local.database

import f8.SchemaDelegate

import java.util.Collections

import l7.DatabaseConfiguration
import l7.SchemaOpenCallback
import l7.TableTracker

import lg0.HelperConfigs

import p7.DatabaseOpenHelper
import p7.HelperConfiguration

import vj0.MessageDao
import vj0.SyncDataDao

class ChatDatabase_Impl : ChatDatabase() {
  @Volatile
  @JvmField
  var messageDaoInstance: MessageDao? = null

  @Volatile
  @JvmField
  var syncDataDaoInstance: SyncDataDao? = null

  override fun createInvalidationTracker(): TableTracker {
    return TableTracker(this, HashMap(0), HashMap(0), "chat_messenger",
        "chat_messenger_sync_data")
  }

  override fun createOpenHelper(configuration: DatabaseConfiguration): DatabaseOpenHelper {
    val _openDelegate = SchemaOpenCallback(configuration, SchemaDelegate(this, 4, 6),
        "0588dedbda1797b114adeb91e3898103", "6e1b4f57217dd6ad2b51c723978336bf")
    val _sqliteConfig: HelperConfiguration = HelperConfigs.newBuilder(configuration.context)
    _sqliteConfig.name = configuration.name
    _sqliteConfig.callback = _openDelegate
    // The !! throws NullPointerException when the configuration carries no open helper factory.
    return configuration.sqliteOpenHelperFactory!!.create(_sqliteConfig.build())
  }

  override fun getAutoMigrations(autoMigrationSpecs: LinkedHashMap<Class<Any>, Any>): MutableList<Any> {
    val _autoMigrations: MutableList<Any> = ArrayList()
    return _autoMigrations
  }

  override fun getRequiredAutoMigrationSpecs(): MutableSet<Class<Any>> {
    val _autoMigrationSpecs: MutableSet<Class<Any>> = HashSet<Class<Any>>()
    return _autoMigrationSpecs
  }

  override fun getRequiredTypeConverters(): MutableMap<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap<Class<*>,
        List<Class<*>>>()
    // Both DAO classes map to empty lists, so neither requires a type converter.
    _typeConvertersMap.put(MessageDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(SyncDataDao::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

  override fun messageDao(): MessageDao {
    // Reading the volatile field once into a local lets the common path return after a single
    // read, without locking.
    val current = messageDaoInstance
    if (current != null) {
      return current
    }
    synchronized(this) {
      var dao = messageDaoInstance
      // The second check inside the lock stops two threads that both saw null from each building a
      // separate MessageDao.
      if (dao == null) {
        dao = MessageDao(this)
        messageDaoInstance = dao
      }
      return dao
    }
  }

  override fun syncDataDao(): SyncDataDao {
    val current = syncDataDaoInstance
    if (current != null) {
      return current
    }
    synchronized(this) {
      var dao = syncDataDaoInstance
      if (dao == null) {
        dao = SyncDataDao(this, 0)
        syncDataDaoInstance = dao
      }
      return dao
    }
  }
}
