package delegates

import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import kz.garroro.mobile.core_common.pcm.repos.db.PcmDatabase_Impl

/**
 * The open-helper delegate of the core_common campaigns database (PcmDatabase_Impl builds it with
 * itself, its delegate kind 4 and its schema version): creates and drops the one `pcm_campaigns`
 * table (the columns of the campaign entity kz.garroro.mobile.core.pcm.repos.db.entities
 * .PcmCampaignDb, as the older campaigns database creates it) and, once the database is open,
 * starts the database's invalidation tracker on it (PcmDatabase_Impl.onDatabaseOpened) as Room's
 * generated delegates do.
 */
class OpenHelperDelegate(
    private val database: PcmDatabase_Impl,
    private val kind: Int,
    version: Int,
) : RoomOpenHelper.Delegate(version) {

    override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `pcm_campaigns` (`id` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `data` TEXT, `priority` INTEGER NOT NULL, `start_date` INTEGER NOT NULL, `end_date` INTEGER NOT NULL, `object_id` TEXT NOT NULL, `module` TEXT NOT NULL, `trigger` TEXT, `rotation` INTEGER NOT NULL, PRIMARY KEY(`id`))")
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `pcm_campaigns`")
    }

    override fun onCreate(db: SupportSQLiteDatabase) = Unit

    override fun onOpen(db: SupportSQLiteDatabase) {
        // RoomDatabase.internalInitInvalidationTracker is protected: the database calls it for
        // this delegate, which is not one of its inner classes.
        database.onDatabaseOpened(db)
    }
}
