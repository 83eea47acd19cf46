/*
 * Concrete Room database for the pcm_campaigns table. Room calls createOpenHelper and
 * createInvalidationTracker while building the database: the first wires the open callback that
 * checks the stored schema, and the second watches pcm_campaigns for changes. The PcmDao is
 * created once, on first use, and shared for the database's lifetime. No auto-migrations,
 * auto-migration specs or type converters are registered.
 */
package kz.garroro.mobile.core_common.pcm.repos.db

import dao.PcmDao
import delegates.OpenHelperDelegate
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import java.util.Collections

class PcmDatabase_Impl : PcmDatabase() {
    /**
     * SYNCHRONIZED means concurrent first calls to getPcmDao still see a single PcmDao instance.
     */
    private val _pcmDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        PcmDao(this)
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap = HashMap<String, String>(0)
        val _viewTables = HashMap<String, Set<String>>(0)
        // The shadow-table and view maps are empty, so pcm_campaigns is the only table whose
        // changes notify observers.
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "pcm_campaigns")
    }

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The two strings are the identity hash and legacy hash that RoomOpenHelper compares with
        // the values stored in the database file when it opens. A mismatch that no migration
        // covers makes the open fail.
        val _openCallback = RoomOpenHelper(
            config,
            OpenHelperDelegate(this, 4, 4),
            "a829ccad0d170887fe79954ee4e3900d",
            "1ba534586f6b33b930ce98b36fcc958a"
        )
        val _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        _sqliteConfig.name(config.name)
        _sqliteConfig.callback(_openCallback)
        // The `!!` throws NullPointerException if the configuration carries no open-helper
        // factory.
        val sqliteOpenHelper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory!!.create(
            _sqliteConfig.build(),
        )
        return sqliteOpenHelper
    }

    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations = ArrayList<Migration>()
        return _autoMigrations
    }

    public override fun getRequiredAutoMigrationSpecs(): MutableSet<Class<out AutoMigrationSpec>> = HashSet()

    public override fun getRequiredTypeConverters(): MutableMap<Class<*>, List<Class<*>>> {
        val _typeConvertersMap = HashMap<Class<*>, List<Class<*>>>()
        // PcmDao is listed with an empty converter list, meaning it needs no type converters.
        _typeConvertersMap[PcmDao::class.java] = Collections.emptyList()
        return _typeConvertersMap
    }

    override fun getPcmDao(): PcmDao = _pcmDao

    /** Room's open step (internalInitInvalidationTracker), as the open-helper delegate's onOpen calls it. */
    fun onDatabaseOpened(db: SupportSQLiteDatabase) = internalInitInvalidationTracker(db)

    /** Empties the campaigns table, keeping the schema. */
    override fun clearAllTables() = performClear(false, "pcm_campaigns")
}
