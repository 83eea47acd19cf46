/*
 * Defines the SQLite schema for the messenger store and returns one data-access object per kind of
 * record. createOpenHelper wraps a version-9 delegate in RoomOpenHelper, which creates the six
 * tables on a fresh file and checks them against the expected layout. The helper itself comes from
 * the factory in the configuration. The six table names appear again in dropAllTables, the
 * invalidation tracker and clearAllTables, so a table added to the schema has to be added to each
 * of these lists. Each DAO is built lazily against this instance.
 */
package kz.garroro.mobile.modules.messenger.repos.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import kz.garroro.mobile.modules.messenger.repos.db.daos.DelGroupsDao
import kz.garroro.mobile.modules.messenger.repos.db.daos.DelGroupsDao_Impl
import kz.garroro.mobile.modules.messenger.repos.db.daos.GroupsDao
import kz.garroro.mobile.modules.messenger.repos.db.daos.GroupsDao_Impl
import kz.garroro.mobile.modules.messenger.repos.db.daos.MessagesDao
import kz.garroro.mobile.modules.messenger.repos.db.daos.MessagesDao_Impl
import kz.garroro.mobile.modules.messenger.repos.db.daos.PdfAttachmentDao
import kz.garroro.mobile.modules.messenger.repos.db.daos.PdfAttachmentDao_Impl
import kz.garroro.mobile.modules.messenger.repos.db.daos.TransferReplyDao
import kz.garroro.mobile.modules.messenger.repos.db.daos.TransferReplyDao_Impl

@Suppress(names = arrayOf("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION",
    "REMOVAL"))
class MessagesDatabase_Impl : MessagesDatabase() {
  /**
   * Each DAO field uses Kotlin's default synchronized lazy, so its DAO is built at most once per
   * database instance, on the first getter call, even when several threads ask at once.
   */
  private val _messagesDao: Lazy<MessagesDao> = lazy {
    MessagesDao_Impl(this)
  }

  private val _groupsDao: Lazy<GroupsDao> = lazy {
    GroupsDao_Impl(this)
  }

  private val _delGroupsDao: Lazy<DelGroupsDao> = lazy {
    DelGroupsDao_Impl(this)
  }

  private val _transferReplyDao: Lazy<TransferReplyDao> = lazy {
    TransferReplyDao_Impl(this)
  }

  private val _pdfAttachmentDao: Lazy<PdfAttachmentDao> = lazy {
    PdfAttachmentDao_Impl(this)
  }

  /**
   * Combines the schema delegate below with the configuration's context and name, so every create,
   * open and migrate step runs through the callback of the returned helper.
   */
  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Open delegate for schema version 9
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(9) {
      // Every statement uses IF NOT EXISTS, so running this on a file that already holds some of
      // the tables leaves those tables and their rows untouched.
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // The NOT NULL columns declared here must match the notNull flags built in
        // onValidateSchema, or the check rejects the table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `groups` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `updated` INTEGER NOT NULL, `muted` INTEGER NOT NULL, `bgColor` TEXT NOT NULL, `iconUrl` TEXT, `lastMessageId` TEXT NOT NULL, `syncUpdated` INTEGER NOT NULL, `hasMore` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`id` TEXT NOT NULL, `groupId` TEXT NOT NULL, `created` INTEGER NOT NULL, `updated` INTEGER NOT NULL, `iconUrl` TEXT, `sender` TEXT NOT NULL, `text` TEXT NOT NULL, `style` TEXT, `extType` TEXT, `ext` TEXT, `forDevice` INTEGER NOT NULL, `analytics` TEXT, `viewed` INTEGER NOT NULL, `attachments` TEXT, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `del_groups` (`groupId` TEXT NOT NULL, `updated` INTEGER, `action` TEXT NOT NULL, `messages` TEXT, PRIMARY KEY(`groupId`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `transfer_reply` (`messageId` TEXT NOT NULL, PRIMARY KEY(`messageId`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `attachments` (`fileUri` TEXT NOT NULL, `fileName` TEXT NOT NULL, `expireDate` INTEGER, `isUploadFinished` INTEGER NOT NULL, PRIMARY KEY(`fileUri`))")
        // messageID is the primary key and is also covered by a separately declared unique index;
        // this is the only index the validation step expects to find.
        db.execSQL("CREATE TABLE IF NOT EXISTS `active_notification` (`messageID` TEXT NOT NULL, `grpID` TEXT NOT NULL, PRIMARY KEY(`messageID`))")
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_active_notification_messageID` ON `active_notification` (`messageID`)")
        // The row written here stores the identity hash that RoomOpenHelper compares with the
        // first hash string passed to its constructor below, so the two literals must stay equal.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3cba1a663a564cfe0a157710b9c9249a')")
      }

      // Drops the six data tables but not room_master_table; that table's row is overwritten by
      // the INSERT OR REPLACE in createAllTables when the tables are rebuilt.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `groups`")
        db.execSQL("DROP TABLE IF EXISTS `messages`")
        db.execSQL("DROP TABLE IF EXISTS `del_groups`")
        db.execSQL("DROP TABLE IF EXISTS `transfer_reply`")
        db.execSQL("DROP TABLE IF EXISTS `attachments`")
        db.execSQL("DROP TABLE IF EXISTS `active_notification`")
      }

      // RoomOpenHelper itself calls the configured callbacks on create, open and destructive
      // migration.
      public override fun onCreate(db: SupportSQLiteDatabase) {
      }

      // Starts table-change tracking on the opened connection; without it, writes would not reach
      // observers registered with the invalidation tracker.
      public override fun onOpen(db: SupportSQLiteDatabase) {
        internalInitInvalidationTracker(db)
      }

      // Removes any full-text-search sync triggers before migration steps run; this schema
      // declares no shadow tables, so it only matters if such triggers exist in the file.
      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      /**
       * Compares each table as stored with the one the entities describe; a mismatch fails the open.
       */
      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // Column arguments are name, SQL type, notNull, primary-key position (1 for the single key
        // column, 0 otherwise) and default value; the map capacity equals the column count, 9 for
        // groups.
        val _columnsGroups: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(9)
        _columnsGroups.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGroups.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGroups.put("updated", TableInfo.Column("updated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGroups.put("muted", TableInfo.Column("muted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGroups.put("bgColor", TableInfo.Column("bgColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGroups.put("iconUrl", TableInfo.Column("iconUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGroups.put("lastMessageId", TableInfo.Column("lastMessageId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGroups.put("syncUpdated", TableInfo.Column("syncUpdated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGroups.put("hasMore", TableInfo.Column("hasMore", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _infoGroups: TableInfo = TableInfo("groups", _columnsGroups, HashSet<TableInfo.ForeignKey>(0), HashSet<TableInfo.Index>(0))
        // TableInfo.read takes the columns, foreign keys and indices from the file itself, and
        // equality with the expected info decides the outcome.
        val _existingGroups: TableInfo = TableInfo.read(db, "groups")
        // Tables are checked in a fixed order and the first mismatch returns at once, so later
        // tables are not inspected. For example, if the stored groups table had iconUrl as NOT
        // NULL, its notNull flag would be true against the expected false, and the result would be
        // invalid with the groups message.
        if (!_infoGroups.equals(_existingGroups)) {
          // The message names the table and its entity class, then prints the expected and found
          // layouts one after the other for diagnosis.
          return RoomOpenHelper.ValidationResult(false, "groups(kz.garroro.mobile.modules.messenger.repos.db.entities.GroupDb).\n Expected:\n" + _infoGroups + "\n Found:\n" + _existingGroups)
        }
        // messages declares no foreign key to groups; groupId is a plain TEXT column, so the
        // schema does not require a matching group row for a message.
        val _columnsMessages: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(14)
        _columnsMessages.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessages.put("groupId", TableInfo.Column("groupId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessages.put("created", TableInfo.Column("created", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessages.put("updated", TableInfo.Column("updated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessages.put("iconUrl", TableInfo.Column("iconUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessages.put("sender", TableInfo.Column("sender", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessages.put("text", TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessages.put("style", TableInfo.Column("style", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessages.put("extType", TableInfo.Column("extType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessages.put("ext", TableInfo.Column("ext", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessages.put("forDevice", TableInfo.Column("forDevice", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessages.put("analytics", TableInfo.Column("analytics", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessages.put("viewed", TableInfo.Column("viewed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessages.put("attachments", TableInfo.Column("attachments", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _infoMessages: TableInfo = TableInfo("messages", _columnsMessages, HashSet<TableInfo.ForeignKey>(0), HashSet<TableInfo.Index>(0))
        val _existingMessages: TableInfo = TableInfo.read(db, "messages")
        if (!_infoMessages.equals(_existingMessages)) {
          return RoomOpenHelper.ValidationResult(false, "messages(kz.garroro.mobile.modules.messenger.repos.db.entities.MessageDb).\n Expected:\n" + _infoMessages + "\n Found:\n" + _existingMessages)
        }
        // del_groups is keyed by groupId, so it holds at most one row per group; updated and
        // messages are the nullable columns.
        val _columnsDelGroups: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(4)
        _columnsDelGroups.put("groupId", TableInfo.Column("groupId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDelGroups.put("updated", TableInfo.Column("updated", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDelGroups.put("action", TableInfo.Column("action", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDelGroups.put("messages", TableInfo.Column("messages", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _infoDelGroups: TableInfo = TableInfo("del_groups", _columnsDelGroups, HashSet<TableInfo.ForeignKey>(0), HashSet<TableInfo.Index>(0))
        val _existingDelGroups: TableInfo = TableInfo.read(db, "del_groups")
        if (!_infoDelGroups.equals(_existingDelGroups)) {
          return RoomOpenHelper.ValidationResult(false, "del_groups(kz.garroro.mobile.modules.messenger.repos.db.entities.DeleteGroupDb).\n Expected:\n" + _infoDelGroups + "\n Found:\n" + _existingDelGroups)
        }
        // transfer_reply has only its key column, so a row records nothing beyond the presence of
        // a messageId.
        val _columnsTransferReply: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(1)
        _columnsTransferReply.put("messageId", TableInfo.Column("messageId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        val _infoTransferReply: TableInfo = TableInfo("transfer_reply", _columnsTransferReply, HashSet<TableInfo.ForeignKey>(0), HashSet<TableInfo.Index>(0))
        val _existingTransferReply: TableInfo = TableInfo.read(db, "transfer_reply")
        if (!_infoTransferReply.equals(_existingTransferReply)) {
          return RoomOpenHelper.ValidationResult(false, "transfer_reply(kz.garroro.mobile.modules.messenger.repos.db.entities.TransferReplyDb).\n Expected:\n" + _infoTransferReply + "\n Found:\n" + _existingTransferReply)
        }
        // attachments is keyed by fileUri; expireDate is its only nullable column.
        val _columnsAttachments: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(4)
        _columnsAttachments.put("fileUri", TableInfo.Column("fileUri", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAttachments.put("fileName", TableInfo.Column("fileName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAttachments.put("expireDate", TableInfo.Column("expireDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAttachments.put("isUploadFinished", TableInfo.Column("isUploadFinished", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _infoAttachments: TableInfo = TableInfo("attachments", _columnsAttachments, HashSet<TableInfo.ForeignKey>(0), HashSet<TableInfo.Index>(0))
        val _existingAttachments: TableInfo = TableInfo.read(db, "attachments")
        if (!_infoAttachments.equals(_existingAttachments)) {
          return RoomOpenHelper.ValidationResult(false, "attachments(kz.garroro.mobile.modules.messenger.repos.db.entities.AttachmentDb).\n Expected:\n" + _infoAttachments + "\n Found:\n" + _existingAttachments)
        }
        val _columnsActiveNotification: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(2)
        _columnsActiveNotification.put("messageID", TableInfo.Column("messageID", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsActiveNotification.put("grpID", TableInfo.Column("grpID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Index arguments are name, unique flag, columns and sort orders; they must match the
        // CREATE UNIQUE INDEX statement in createAllTables exactly.
        val _indicesActiveNotification: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        _indicesActiveNotification.add(TableInfo.Index("index_active_notification_messageID", true, listOf("messageID"), listOf("ASC")))
        val _infoActiveNotification: TableInfo = TableInfo("active_notification", _columnsActiveNotification, HashSet<TableInfo.ForeignKey>(0), _indicesActiveNotification)
        val _existingActiveNotification: TableInfo = TableInfo.read(db, "active_notification")
        if (!_infoActiveNotification.equals(_existingActiveNotification)) {
          return RoomOpenHelper.ValidationResult(false, "active_notification(kz.garroro.mobile.modules.messenger.repos.db.entities.ActiveNotification).\n Expected:\n" + _infoActiveNotification + "\n Found:\n" + _existingActiveNotification)
        }
        // Reached only when all six tables match their expected layouts.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "3cba1a663a564cfe0a157710b9c9249a", "cba94a5105ba05c47922b8128bb6ab08")
    // Under SupportSQLiteOpenHelper rules, a null config.name gives an in-memory database;
    // otherwise the name selects the file.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    // The !! throws NullPointerException when the configuration carries no open-helper factory;
    // otherwise that factory decides how the file is opened.
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory!!.create(_sqliteConfig)
    return _helper
  }

  /**
   * The shadow-table and view maps are empty because the schema defines neither. The listed names
   * are the tables observers can watch, and a write to any of them marks that table as changed.
   */
  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "groups", "messages", "del_groups",
        "transfer_reply", "active_notification", "attachments")
  }

  public override fun clearAllTables() {
    // The false tells performClear that there are no foreign keys to handle, which matches the
    // empty foreign-key sets used in validation; rows are removed and table structure is kept.
    performClear(false, "groups", "messages", "del_groups", "transfer_reply", "active_notification", "attachments")
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    // No automatic migrations are contributed here, and getRequiredAutoMigrationSpecs returns an
    // empty set to match.
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each DAO is declared with no required type converters; MapConverter and ListStringConverter
   * are made by the DAOs themselves.
   */
  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap()
    _typeConvertersMap.put(GroupsDao::class.java, emptyList())
    _typeConvertersMap.put(MessagesDao::class.java, emptyList())
    _typeConvertersMap.put(DelGroupsDao::class.java, emptyList())
    _typeConvertersMap.put(TransferReplyDao::class.java, emptyList())
    _typeConvertersMap.put(PdfAttachmentDao::class.java, emptyList())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _specsSet: MutableSet<Class<out AutoMigrationSpec>> = mutableSetOf()
    return _specsSet
  }

  /**
   * Each getter returns the lazily built instance, so repeated calls on one database return the
   * same DAO object.
   */
  public override fun getGroupsDao(): GroupsDao = _groupsDao.value

  public override fun getMessagesDao(): MessagesDao = _messagesDao.value

  public override fun getDelGroupsDao(): DelGroupsDao = _delGroupsDao.value

  public override fun getTransferReplyDao(): TransferReplyDao = _transferReplyDao.value

  public override fun getAttachmentDao(): PdfAttachmentDao = _pdfAttachmentDao.value
}
