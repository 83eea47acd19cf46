/*
 * Connects the badge store to Room. createOpenHelper gives the platform SQLite helper a callback
 * that creates the single BadgeDb table and a room_master_table row holding the schema hash,
 * checks the live table against the expected column layout, and starts invalidation tracking each
 * time the file opens. The invalidation tracker and clearAllTables both cover only that one table.
 * No auto migrations, type converters or migration specs are declared. Callers reach the table
 * through badgeDao.
 */
package kz.garroro.mobile.modules.messenger.badge.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import kz.garroro.mobile.modules.messenger.badge.db.dao.BadgeDao
import kz.garroro.mobile.modules.messenger.badge.db.dao.BadgeDao_Impl

@Suppress(names = arrayOf("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION",
    "REMOVAL"))
/**
 * Room-style implementation of the messenger's badge database (one table, BadgeDb); the DAO is
 * built once on first access and then reused.
 */
class BadgeDatabase_Impl : BadgeDatabase() {
  /**
   * Kotlin's default lazy is synchronized, so threads that race on the first badgeDao access still
   * share one BadgeDao_Impl.
   */
  private val _badgeDao: Lazy<BadgeDao> = lazy {
    BadgeDao_Impl(this)
  }

  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Open delegate for schema version 4
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(4) {
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // groupId is the primary key, so each groupId has at most one row, and every counter
        // starts at 0. IF NOT EXISTS makes the call harmless on a file that already has the table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `BadgeDb` (`groupId` TEXT NOT NULL, `appCount` INTEGER NOT NULL DEFAULT 0, `menuCount` INTEGER NOT NULL DEFAULT 0, `burgerCount` INTEGER NOT NULL DEFAULT 0, `groupCount` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`groupId`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // This row stores the same identity hash that is passed at the end of the delegate.
        // RoomOpenHelper compares the two when the file is opened, to detect a schema that no
        // longer matches.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'eb8cc367dd87224c3a57d4a3cd07f404')")
      }

      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        // Used when the database is rebuilt destructively. Only BadgeDb is dropped; the master
        // table stays.
        db.execSQL("DROP TABLE IF EXISTS `BadgeDb`")
      }

      // RoomOpenHelper itself calls the configured callbacks on create, open and destructive
      // migration.
      public override fun onCreate(db: SupportSQLiteDatabase) {
      }

      public override fun onOpen(db: SupportSQLiteDatabase) {
        // Attaches the tracker from createInvalidationTracker to this connection, so observers
        // hear of writes to BadgeDb.
        internalInitInvalidationTracker(db)
      }

      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        // Runs before any migration step and removes Room's FTS sync triggers.
        dropFtsSyncTriggers(db)
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsBadgeDb: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(5)
        // The arguments are name, SQL type, not-null flag, position in the primary key (1 for
        // groupId, 0 for columns outside it), default value and origin. They must agree with what
        // createAllTables builds.
        _columnsBadgeDb.put("groupId", TableInfo.Column("groupId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBadgeDb.put("appCount", TableInfo.Column("appCount", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsBadgeDb.put("menuCount", TableInfo.Column("menuCount", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsBadgeDb.put("burgerCount", TableInfo.Column("burgerCount", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsBadgeDb.put("groupCount", TableInfo.Column("groupCount", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        val _infoBadgeDb: TableInfo = TableInfo("BadgeDb", _columnsBadgeDb, HashSet<TableInfo.ForeignKey>(0), HashSet<TableInfo.Index>(0))
        val _existingBadgeDb: TableInfo = TableInfo.read(db, "BadgeDb")
        // Any difference in columns, foreign keys or indices gives an invalid result. Room then
        // stops the open and reports the Expected and Found text.
        if (!_infoBadgeDb.equals(_existingBadgeDb)) {
          return RoomOpenHelper.ValidationResult(false, "BadgeDb(kz.garroro.mobile.modules.messenger.badge.db.entities.BadgeDb).\n Expected:\n" + _infoBadgeDb + "\n Found:\n" + _existingBadgeDb)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "eb8cc367dd87224c3a57d4a3cd07f404", "eb8cc367dd87224c3a57d4a3cd07f404")
    // A null config.name gives an in-memory database, as with the framework SQLiteOpenHelper.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    // The !! throws if the configuration carries no helper factory.
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory!!.create(_sqliteConfig)
    return _helper
  }

  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // There are no shadow or view tables, so only writes to BadgeDb are reported.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "BadgeDb")
  }

  public override fun clearAllTables() {
    // false tells Room that no foreign keys need disabling, which matches the empty foreign-key
    // set checked in onValidateSchema.
    performClear(false, "BadgeDb")
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap()
    _typeConvertersMap.put(BadgeDao::class.java, emptyList())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _specsSet: MutableSet<Class<out AutoMigrationSpec>> = mutableSetOf()
    return _specsSet
  }

  public override val badgeDao: BadgeDao
    get() = _badgeDao.value
}
