/*
 * Concrete Room database for the groups schema. Room calls createOpenHelper to build the SQLite
 * helper from its DatabaseConfiguration, with a RoomOpenHelper wrapping an OpenHelperDelegate as
 * the open callback. It calls createInvalidationTracker so observers learn of changes to the
 * groups table. One GroupDao is shared by all getGroupDao calls.
 */
package kz.garroro.mobile.messenger.groups.impl.data.sources.local.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import groups.EntityConverters as GroupDao
import java.util.Collections
import roomdelegates.OpenHelperDelegate

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class GroupDatabase_Impl : GroupDatabase() {
  /**
   * Built on first access and reused afterwards; Kotlin's default lazy is synchronized, so
   * concurrent first calls still get a single instance.
   */
  private val _groupDao: Lazy<GroupDao> = lazy {
    GroupDao(this)
  }


  protected override fun createInvalidationTracker(): InvalidationTracker {
    val shadowTablesMap = HashMap<String, String>(0)
    val viewTables = HashMap<String, Set<String>>(0)
    // Only the groups table is tracked; the two empty maps mean there are no shadow tables and no
    // views to follow.
    return InvalidationTracker(this, shadowTablesMap, viewTables, "groups")
  }

  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    val _openCallback = RoomOpenHelper(config, OpenHelperDelegate(this, 6, 7), "7fd738570b86311edf7157012ab2bd27", "08249d78497e62c6cf3c15af1b3a5e78")
    val _helperConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback).build();
    // Throws if the configuration has no open-helper factory.
    return config.sqliteOpenHelperFactory!!.create(_helperConfig);
  }

  /**
   * Every spec passed in is ignored; the empty list means Room applies no auto-migrations.
   */
  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val autoMigrations = mutableListOf<Migration>();
    return autoMigrations
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = HashSet()

  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> = hashMapOf<Class<*>, List<Class<*>>>(
      GroupDao::class.java to Collections.emptyList(),
  )

  public override fun getGroupDao(): GroupDao = _groupDao.value

  /** Room's open step (internalInitInvalidationTracker), as the open-helper delegate's onOpen calls it. */
  public fun onDatabaseOpened(db: SupportSQLiteDatabase): Unit = internalInitInvalidationTracker(db)

  /** Empties the groups table, keeping the schema. */
  public override fun clearAllTables() = performClear(false, "groups")
}
