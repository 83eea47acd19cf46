package roomdelegates

import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import kz.garroro.mobile.messenger.groups.impl.data.sources.local.database.GroupDatabase
import kz.garroro.mobile.messenger.groups.impl.data.sources.local.database.GroupDatabase_Impl
import kz.garroro.mobile.messenger.messages.impl.data.sources.local.database.MessengerDatabase
import kz.garroro.mobile.messenger.messages.impl.data.sources.local.database.MessengerDatabase_Impl

/**
 * The open-helper delegate the messenger databases of the impl packages share (GroupDatabase_Impl
 * and MessengerDatabase_Impl build it with themselves, the delegate kind and their schema
 * version). The tables come from the database it was built for: the `groups` table of the groups
 * DAO's row (app.group.db.GroupDb), or the messages database's `messenger`,
 * `messenger_sync_data` and `messenger_transfer_reply` tables (the names its invalidation tracker
 * watches). The messenger columns are a guess: copied from the data-package messenger database
 * (app.db.schema.DatabaseSchemaDelegate, schema version 7), while this one is version 8 with
 * another identity hash, so its real columns may differ; and its TransferReplyDao_Impl reads and
 * writes `transfer_reply`, not `messenger_transfer_reply`. Once the database is open, its
 * invalidation tracker is started on it (the database's onDatabaseOpened) as Room's generated
 * delegates do.
 */
class OpenHelperDelegate(
    private val database: RoomDatabase,
    private val kind: Int,
    version: Int,
) : RoomOpenHelper.Delegate(version) {

    override fun createAllTables(db: SupportSQLiteDatabase) {
        when (database) {
            is GroupDatabase -> {
                db.execSQL("CREATE TABLE IF NOT EXISTS `groups` (`id` TEXT NOT NULL, `organizationId` TEXT NOT NULL, `type` TEXT NOT NULL, `code` TEXT, `title` TEXT NOT NULL, `counter` INTEGER NOT NULL, `lastReadMessageCreated` INTEGER, `updated` INTEGER, `created` INTEGER, `muted` INTEGER NOT NULL, `lastMessage` TEXT, `previewText` TEXT, `welcomeMessage` TEXT, `style` TEXT, `isPinned` INTEGER NOT NULL, `analytics` TEXT, `isAuthRequired` INTEGER NOT NULL, `isGroupBasedAuthEnabled` INTEGER NOT NULL, `callUrl` TEXT, `viewType` TEXT NOT NULL, PRIMARY KEY(`id`, `organizationId`))")
            }
            is MessengerDatabase -> {
                db.execSQL("CREATE TABLE IF NOT EXISTS `messenger` (`id` TEXT NOT NULL, `groupId` TEXT NOT NULL, `groupName` TEXT NOT NULL, `organizationId` TEXT NOT NULL, `created` INTEGER NOT NULL, `updated` INTEGER NOT NULL, `iconUrl` TEXT, `sender` TEXT NOT NULL, `text` TEXT NOT NULL, `style` TEXT, `extType` TEXT, `ext` TEXT, `forDevice` INTEGER NOT NULL, `analytics` TEXT, `viewed` INTEGER NOT NULL, `attachments` TEXT, PRIMARY KEY(`id`))")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_messenger_groupId` ON `messenger` (`groupId`)")
                db.execSQL("CREATE TABLE IF NOT EXISTS `messenger_sync_data` (`groupId` TEXT NOT NULL, `organizationId` TEXT NOT NULL, `readTimestamp` INTEGER NOT NULL, PRIMARY KEY(`groupId`, `organizationId`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `messenger_transfer_reply` (`messageId` TEXT NOT NULL, PRIMARY KEY(`messageId`))")
            }
        }
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
        when (database) {
            is GroupDatabase -> db.execSQL("DROP TABLE IF EXISTS `groups`")
            is MessengerDatabase -> {
                db.execSQL("DROP TABLE IF EXISTS `messenger`")
                db.execSQL("DROP TABLE IF EXISTS `messenger_sync_data`")
                db.execSQL("DROP TABLE IF EXISTS `messenger_transfer_reply`")
            }
        }
    }

    override fun onCreate(db: SupportSQLiteDatabase) = Unit

    override fun onOpen(db: SupportSQLiteDatabase) {
        // RoomDatabase.internalInitInvalidationTracker is protected: the database it was built
        // for calls it for this delegate, which is not one of its inner classes.
        when (database) {
            is GroupDatabase_Impl -> database.onDatabaseOpened(db)
            is MessengerDatabase_Impl -> database.onDatabaseOpened(db)
        }
    }
}
