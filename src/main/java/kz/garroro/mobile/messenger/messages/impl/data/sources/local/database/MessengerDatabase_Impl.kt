/*
 * Implements the messenger Room database. Each of its three DAOs is built lazily from this
 * instance on first request and then reused. The invalidation tracker watches the messenger,
 * messenger_sync_data and messenger_transfer_reply tables, and clearAllTables empties the same
 * three. Opening goes through a RoomOpenHelper wrapping an OpenHelperDelegate, and the delegate's
 * onOpen calls back into onDatabaseOpened to start invalidation tracking.
 */
package kz.garroro.mobile.messenger.messages.impl.data.sources.local.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.facecheck3.MessageDao as MessengerDao
import app.facecheck3.ComponentHolder as SyncDataDao
import kz.garroro.mobile.modules.messenger.repos.db.daos.TransferReplyDao
import kz.garroro.mobile.modules.messenger.repos.db.daos.TransferReplyDao_Impl
import roomdelegates.OpenHelperDelegate

public class MessengerDatabase_Impl : MessengerDatabase() {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still produce a single DAO
     * instance.
     */
    private val _syncDataDao: Lazy<SyncDataDao> = lazy { SyncDataDao(this) }

    private val _messengerDao: Lazy<MessengerDao> = lazy { MessengerDao(this) }

    private val _transferReplyDao: Lazy<TransferReplyDao> = lazy { TransferReplyDao_Impl(this) }

    /**
     * Both maps are empty, meaning no table is tracked under another name and no view depends on
     * these tables. The table names here must stay in step with those in clearAllTables.
     */
    override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(
        this,
        HashMap<String, String>(0),
        HashMap<String, Set<String>>(0),
        "messenger", "messenger_sync_data", "messenger_transfer_reply"
    )

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val _callback = RoomOpenHelper(
            config, OpenHelperDelegate(this, 6, 8),
            "02b8665b8645f8079b806bacd42e4fcc", "7c375c6b8eee2c08d356d12fbd5f7291"
        )
        val _configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name)
            .callback(_callback)
            .build()
        // The not-null assertion throws NullPointerException if the configuration carries no
        // open-helper factory.
        return config.sqliteOpenHelperFactory!!.create(_configuration)
    }

    /**
     * No automatic migrations are supplied, and no migration specs are required.
     */
    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = ArrayList()

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = HashSet()

    /**
     * Each DAO maps to an empty list, so none of them needs a type converter.
     */
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> = hashMapOf(
        SyncDataDao::class.java to emptyList(),
        MessengerDao::class.java to emptyList(),
        TransferReplyDao::class.java to emptyList()
    )

    override fun getSyncDataDao(): SyncDataDao = _syncDataDao.value

    override fun getMessengerDao(): MessengerDao = _messengerDao.value

    override fun getTransferReplyDao(): TransferReplyDao = _transferReplyDao.value

    /** Room's open step (internalInitInvalidationTracker), as the open-helper delegate's onOpen calls it. */
    fun onDatabaseOpened(db: SupportSQLiteDatabase) = internalInitInvalidationTracker(db)

    /** Empties the three messenger tables, keeping the schema. */
    override fun clearAllTables() = performClear(false, "messenger", "messenger_sync_data", "messenger_transfer_reply")
}
