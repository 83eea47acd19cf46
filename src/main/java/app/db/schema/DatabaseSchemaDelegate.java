/*
 * Describes the schema of seven Room databases through one RoomOpenDelegate subclass, choosing
 * per-database behaviour by an integer variant fixed in the constructor. Each constructor passes a
 * schema version and two identity hashes to the Room superclass, and keeps the database so onOpen
 * can hand the opened connection back to it. createAllTables writes a database's tables, its
 * indices and the identity-hash row, and dropAllTables removes those tables. onValidateSchema
 * rebuilds the expected TableInfo of every table and compares it with what TableInfo.read finds on
 * the connection. Every switch must stay aligned with the constructor mapping, because each branch
 * assumes which concrete database and which tables belong to it.
 */
package app.db.schema;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import kz.garroro.analytics.logger.data.db.LoggerDatabase_Impl;
import kz.garroro.aws.impl.db.AnalyticsDatabase_Impl;
import kz.garroro.mobile.badges.data.sources.database.BadgeDatabase_Impl;
import kz.garroro.mobile.messenger.chat.data.sources.local.database.ChatDatabase_Impl;
import kz.garroro.mobile.messenger.groups.data.sources.local.database.GroupDatabase_Impl;
import kz.garroro.mobile.messenger.messages.data.sources.local.database.MessengerDatabase_Impl;

import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import helpers.Strings;

public final class DatabaseSchemaDelegate extends RoomOpenDelegate {
    // Selects which of the databases this delegate describes.
    public final int variant;
    /**
     * The concrete database passed to the constructor. onOpen casts it back to the class that
     * matches variant; the cast holds because both fields are assigned together in each
     * constructor and are final.
     */
    public final RoomDatabase database;

    /**
     * The super arguments are the schema version, the identity hash and a legacy hash. The
     * identity hash must equal the one createAllTables inserts for the same variant; here that is
     * version 1 with variant 1.
     */
    public DatabaseSchemaDelegate(LoggerDatabase_Impl impl) {
        super(1, "5e3db9659f2cb21824228d7adc98e093", "a7abb3e645ba67b82061396da8f1c5d4");
        this.variant = 1;
        this.database = impl;
    }

    /**
     * Version 2 with variant 3. Variant numbers do not follow constructor order, so always match
     * them against the switch cases, not against the declaration sequence.
     */
    public DatabaseSchemaDelegate(AnalyticsDatabase_Impl impl) {
        super(2, "2df5c84797621ee34c3b5b64b961f2df", "cbef8587ca99d38c85e6d13b33d5888b");
        this.variant = 3;
        this.database = impl;
    }

    /**
     * Spelled out in full because it shares its simple name with the imported LoggerDatabase_Impl.
     * Variant 6 is handled by every default branch.
     */
    public DatabaseSchemaDelegate(kz.garroro.kb_logger.impl.db.LoggerDatabase_Impl impl) {
        super(2, "d7d3c90005274ec04d34363b70380a2b", "8e453969a333223a5160dc3d45970a3d");
        this.variant = 6;
        this.database = impl;
    }

    /**
     * Version 2 with variant 2; its single table, badges, has a two-column primary key.
     */
    public DatabaseSchemaDelegate(BadgeDatabase_Impl impl) {
        super(2, "18fb385d277b72bb71aeaf574fa722d1", "d0a6edf5fa6aa295eb7cad22a45d99f6");
        this.variant = 2;
        this.database = impl;
    }

    /**
     * Version 10, the highest of the seven, with variant 5 for the groups table.
     */
    public DatabaseSchemaDelegate(GroupDatabase_Impl impl) {
        super(10, "cfa64e9e8fcc723baccbe7f41c11b475", "b5bddfa4f0b34106fdcd9f4d93353b73");
        this.variant = 5;
        this.database = impl;
    }

    /**
     * Variant 0 at version 4, covering chat_messenger and its sync-data table.
     */
    public DatabaseSchemaDelegate(ChatDatabase_Impl impl) {
        super(4, "0588dedbda1797b114adeb91e3898103", "6e55775777b89b609032622236f0e953");
        this.variant = 0;
        this.database = impl;
    }

    /**
     * Variant 4 at version 7, covering three messenger tables.
     */
    public DatabaseSchemaDelegate(MessengerDatabase_Impl impl) {
        super(7, "2663ca1ed4ac13e290bf4fea126ccf7c", "a795dd415ea1fba7c9c49dbb959ef95d");
        this.variant = 4;
        this.database = impl;
    }

    /**
     * Runs the CREATE statements for the current variant, then creates room_master_table and
     * stores the identity hash in row 42. INSERT OR REPLACE means a rerun overwrites that one row
     * instead of adding another, and IF NOT EXISTS leaves existing tables untouched. The stored
     * hash is the constructor's identity hash, and Room checks it on open, so editing one without
     * the other is reported as a schema change without a version bump.
     */
    @Override
    public final void createAllTables(SQLiteConnection scope) {
        switch (this.variant) {
            case 0:
                SQLite.execSQL(scope, "CREATE TABLE IF NOT EXISTS `chat_messenger` (`id` TEXT NOT NULL, `groupId` TEXT NOT NULL, `groupName` TEXT NOT NULL, `created` INTEGER NOT NULL, `updated` INTEGER NOT NULL, `isDeleted` INTEGER, `status` TEXT NOT NULL, `sender` TEXT NOT NULL, `senderData` TEXT, `text` TEXT, `extType` TEXT NOT NULL, `ext` TEXT, `analytics` TEXT, `actions` TEXT, `isViewed` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // The index comes after its table because CREATE INDEX needs the table to exist.
                // onValidateSchema expects this index under exactly this name.
                SQLite.execSQL(scope, "CREATE INDEX IF NOT EXISTS `index_chat_messenger_groupId` ON `chat_messenger` (`groupId`)");
                SQLite.execSQL(scope, "CREATE TABLE IF NOT EXISTS `chat_messenger_sync_data` (`groupId` TEXT NOT NULL, `syncTimestamp` INTEGER NOT NULL, PRIMARY KEY(`groupId`))");
                SQLite.execSQL(scope, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                SQLite.execSQL(scope, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0588dedbda1797b114adeb91e3898103')");
                return;
            case 1:
                // id is INTEGER PRIMARY KEY without NOT NULL, which makes it a SQLite rowid alias,
                // so inserting null assigns the next key. Validation records it with notNull false
                // to match.
                SQLite.execSQL(scope, "CREATE TABLE IF NOT EXISTS `analytics_event` (`id` INTEGER, `eventName` TEXT NOT NULL, `version` INTEGER NOT NULL, `mapp` TEXT NOT NULL, `level` TEXT NOT NULL, `channel` TEXT, `priority` TEXT, `payload` TEXT NOT NULL, `serverTime` TEXT, PRIMARY KEY(`id`))");
                SQLite.execSQL(scope, "CREATE TABLE IF NOT EXISTS `batch_count_table` (`id` INTEGER, `priority` TEXT NOT NULL, `channel` TEXT NOT NULL, `batchSize` INTEGER NOT NULL, `batchCount` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                SQLite.execSQL(scope, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                SQLite.execSQL(scope, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5e3db9659f2cb21824228d7adc98e093')");
                return;
            case 2:
                // Composite key: a row is identified by the pair of groupId and organizationId, so
                // the same groupId can appear once per organization.
                SQLite.execSQL(scope, "CREATE TABLE IF NOT EXISTS `badges` (`groupId` TEXT NOT NULL, `organizationId` INTEGER NOT NULL, `tag` TEXT, `appCount` INTEGER NOT NULL, `groupCount` INTEGER NOT NULL, `miniAppCount` INTEGER NOT NULL, `navbarCount` INTEGER NOT NULL, PRIMARY KEY(`groupId`, `organizationId`))");
                SQLite.execSQL(scope, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                SQLite.execSQL(scope, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '18fb385d277b72bb71aeaf574fa722d1')");
                return;
            case 3:
                // Variant 3 and the default branch both create tables named events and
                // user_properties, each in its own database. Their events columns differ: this one
                // has isAws, the default has miniAppName.
                SQLite.execSQL(scope, "CREATE TABLE IF NOT EXISTS `events` (`id` INTEGER, `name` TEXT NOT NULL, `timestamp` TEXT NOT NULL, `isAws` INTEGER NOT NULL, `params` TEXT NOT NULL, PRIMARY KEY(`id`))");
                SQLite.execSQL(scope, "CREATE TABLE IF NOT EXISTS `user_properties` (`mapKey` TEXT NOT NULL, `value` TEXT NOT NULL, `isSend` INTEGER NOT NULL, `created` INTEGER NOT NULL, PRIMARY KEY(`mapKey`))");
                SQLite.execSQL(scope, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                SQLite.execSQL(scope, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2df5c84797621ee34c3b5b64b961f2df')");
                return;
            case 4:
                // text is NOT NULL here, while chat_messenger allows null text; the validation for
                // each variant mirrors its own rule.
                SQLite.execSQL(scope, "CREATE TABLE IF NOT EXISTS `messenger` (`id` TEXT NOT NULL, `groupId` TEXT NOT NULL, `groupName` TEXT NOT NULL, `organizationId` TEXT NOT NULL, `created` INTEGER NOT NULL, `updated` INTEGER NOT NULL, `iconUrl` TEXT, `sender` TEXT NOT NULL, `text` TEXT NOT NULL, `style` TEXT, `extType` TEXT, `ext` TEXT, `forDevice` INTEGER NOT NULL, `analytics` TEXT, `viewed` INTEGER NOT NULL, `attachments` TEXT, PRIMARY KEY(`id`))");
                SQLite.execSQL(scope, "CREATE INDEX IF NOT EXISTS `index_messenger_groupId` ON `messenger` (`groupId`)");
                // Keyed by the pair of groupId and organizationId, so each pair holds a single
                // readTimestamp.
                SQLite.execSQL(scope, "CREATE TABLE IF NOT EXISTS `messenger_sync_data` (`groupId` TEXT NOT NULL, `organizationId` TEXT NOT NULL, `readTimestamp` INTEGER NOT NULL, PRIMARY KEY(`groupId`, `organizationId`))");
                // A single-column table whose only column is also its primary key.
                SQLite.execSQL(scope, "CREATE TABLE IF NOT EXISTS `messenger_transfer_reply` (`messageId` TEXT NOT NULL, PRIMARY KEY(`messageId`))");
                SQLite.execSQL(scope, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                SQLite.execSQL(scope, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2663ca1ed4ac13e290bf4fea126ccf7c')");
                return;
            case 5:
                // Twenty columns with a composite key of id and organizationId. Any column that is
                // nullable here must keep notNull false in its validation entry.
                SQLite.execSQL(scope, "CREATE TABLE IF NOT EXISTS `groups` (`id` TEXT NOT NULL, `organizationId` TEXT NOT NULL, `type` TEXT NOT NULL, `code` TEXT, `title` TEXT NOT NULL, `counter` INTEGER NOT NULL, `lastReadMessageCreated` INTEGER, `updated` INTEGER, `created` INTEGER, `muted` INTEGER NOT NULL, `lastMessage` TEXT, `previewText` TEXT, `welcomeMessage` TEXT, `style` TEXT, `isPinned` INTEGER NOT NULL, `analytics` TEXT, `isAuthRequired` INTEGER NOT NULL, `isGroupBasedAuthEnabled` INTEGER NOT NULL, `callUrl` TEXT, `viewType` TEXT NOT NULL, PRIMARY KEY(`id`, `organizationId`))");
                SQLite.execSQL(scope, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                SQLite.execSQL(scope, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cfa64e9e8fcc723baccbe7f41c11b475')");
                return;
            default:
                // Reached only by variant 6, the kb_logger database.
                SQLite.execSQL(scope, "CREATE TABLE IF NOT EXISTS `events` (`id` INTEGER, `name` TEXT NOT NULL, `miniAppName` TEXT NOT NULL, `timestamp` TEXT NOT NULL, `params` TEXT NOT NULL, PRIMARY KEY(`id`))");
                SQLite.execSQL(scope, "CREATE TABLE IF NOT EXISTS `user_properties` (`mapKey` TEXT NOT NULL, `value` TEXT NOT NULL, `isSend` INTEGER NOT NULL, `created` INTEGER NOT NULL, PRIMARY KEY(`mapKey`))");
                SQLite.execSQL(scope, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                SQLite.execSQL(scope, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd7d3c90005274ec04d34363b70380a2b')");
                return;
        }
    }

    /**
     * Drops the variant's data tables but leaves room_master_table in place. SQLite removes a
     * table's indices along with the table, so the groupId indices need no separate DROP. Any
     * table added to createAllTables needs a matching DROP here, or it stays behind when the
     * tables are dropped and rebuilt.
     */
    @Override
    public final void dropAllTables(SQLiteConnection scope) {
        switch (this.variant) {
            case 0:
                SQLite.execSQL(scope, "DROP TABLE IF EXISTS `chat_messenger`");
                SQLite.execSQL(scope, "DROP TABLE IF EXISTS `chat_messenger_sync_data`");
                return;
            case 1:
                SQLite.execSQL(scope, "DROP TABLE IF EXISTS `analytics_event`");
                SQLite.execSQL(scope, "DROP TABLE IF EXISTS `batch_count_table`");
                return;
            case 2:
                SQLite.execSQL(scope, "DROP TABLE IF EXISTS `badges`");
                return;
            case 3:
                // Same two table names as the default branch, but each branch acts on its own
                // database.
                SQLite.execSQL(scope, "DROP TABLE IF EXISTS `events`");
                SQLite.execSQL(scope, "DROP TABLE IF EXISTS `user_properties`");
                return;
            case 4:
                SQLite.execSQL(scope, "DROP TABLE IF EXISTS `messenger`");
                SQLite.execSQL(scope, "DROP TABLE IF EXISTS `messenger_sync_data`");
                SQLite.execSQL(scope, "DROP TABLE IF EXISTS `messenger_transfer_reply`");
                return;
            case 5:
                SQLite.execSQL(scope, "DROP TABLE IF EXISTS `groups`");
                return;
            default:
                SQLite.execSQL(scope, "DROP TABLE IF EXISTS `events`");
                SQLite.execSQL(scope, "DROP TABLE IF EXISTS `user_properties`");
                return;
        }
    }

    /**
     * Every branch returns without doing any work, so creating a fresh database adds nothing
     * beyond what createAllTables writes, for any variant.
     */
    @Override
    public final void onCreate(SQLiteConnection scope) {
        switch (this.variant) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                return;
            case 3:
                return;
            case 4:
                return;
            case 5:
                return;
            default:
                return;
        }
    }

    /**
     * Passes the opened connection to the concrete database's onDatabaseOpened. Each branch's cast
     * matches the class that the constructor setting that variant received, so changing a variant
     * number without its cast would throw ClassCastException.
     */
    @Override
    public final void onOpen(SQLiteConnection scope) {
        switch (this.variant) {
            case 0:
                ((ChatDatabase_Impl) this.database).onDatabaseOpened(scope);
                return;
            case 1:
                ((LoggerDatabase_Impl) this.database).onDatabaseOpened(scope);
                return;
            case 2:
                ((BadgeDatabase_Impl) this.database).onDatabaseOpened(scope);
                return;
            case 3:
                ((AnalyticsDatabase_Impl) this.database).onDatabaseOpened(scope);
                return;
            case 4:
                ((MessengerDatabase_Impl) this.database).onDatabaseOpened(scope);
                return;
            case 5:
                ((GroupDatabase_Impl) this.database).onDatabaseOpened(scope);
                return;
            default:
                ((kz.garroro.kb_logger.impl.db.LoggerDatabase_Impl) this.database).onDatabaseOpened(scope);
                return;
        }
    }

    /**
     * Every branch returns at once, so nothing extra runs after migrations for any variant.
     */
    @Override
    public final void onPostMigrate(SQLiteConnection scope) {
        switch (this.variant) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                return;
            case 3:
                return;
            case 4:
                return;
            case 5:
                return;
            default:
                return;
        }
    }

    /**
     * Before migrations run, every variant calls DBUtil.dropFtsSyncTriggers. This removes Room's
     * FTS content-sync triggers so they cannot fire while migrations rewrite tables.
     */
    @Override
    public final void onPreMigrate(SQLiteConnection scope) {
        switch (this.variant) {
            case 0:
                DBUtil.dropFtsSyncTriggers(scope);
                return;
            case 1:
                DBUtil.dropFtsSyncTriggers(scope);
                return;
            case 2:
                DBUtil.dropFtsSyncTriggers(scope);
                return;
            case 3:
                DBUtil.dropFtsSyncTriggers(scope);
                return;
            case 4:
                DBUtil.dropFtsSyncTriggers(scope);
                return;
            case 5:
                DBUtil.dropFtsSyncTriggers(scope);
                return;
            default:
                DBUtil.dropFtsSyncTriggers(scope);
                return;
        }
    }

    /**
     * For each table of the variant, builds the expected TableInfo from its column map,
     * foreign-key set and index set, reads the actual layout and compares the two with equals. The
     * first mismatch returns a failed result whose message, built by Strings.concat, names the
     * table and its entity class and prints both layouts. Each Column argument list is name, SQL
     * type, not-null flag, position in the primary key (0 when the column is not in it), default
     * value and a created-from marker.
     */
    @Override
    public final RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection scope) {
        int i = this.variant;
        // Built once before the switch as a success with no message; a branch returns it only
        // after all of its tables match.
        RoomOpenDelegate.ValidationResult validationResult = new RoomOpenDelegate.ValidationResult(true, null);
        switch (i) {
            case 0:
                // Capacity 15 matches the chat_messenger column count. There are fourteen puts
                // here, and the fifteenth column, isViewed, goes to Strings.putColumnAndNewSet,
                // whose returned set is used as the table's foreign keys.
                HashMap columns5 = new HashMap(15);
                // Primary-key position 1 marks id as the single key column; every other column
                // here has 0.
                columns5.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                columns5.put("groupId", new TableInfo.Column("groupId", "TEXT", true, 0, null, 1));
                columns5.put("groupName", new TableInfo.Column("groupName", "TEXT", true, 0, null, 1));
                columns5.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, 1));
                columns5.put("updated", new TableInfo.Column("updated", "INTEGER", true, 0, null, 1));
                columns5.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, 1));
                columns5.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
                columns5.put("sender", new TableInfo.Column("sender", "TEXT", true, 0, null, 1));
                columns5.put("senderData", new TableInfo.Column("senderData", "TEXT", false, 0, null, 1));
                columns5.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, 1));
                columns5.put("extType", new TableInfo.Column("extType", "TEXT", true, 0, null, 1));
                columns5.put("ext", new TableInfo.Column("ext", "TEXT", false, 0, null, 1));
                columns5.put("analytics", new TableInfo.Column("analytics", "TEXT", false, 0, null, 1));
                columns5.put("actions", new TableInfo.Column("actions", "TEXT", false, 0, null, 1));
                HashSet foreignKeys5 = Strings.putColumnAndNewSet(columns5, "isViewed", new TableInfo.Column("isViewed", "INTEGER", true, 0, null, 1), 0);
                HashSet indices5 = new HashSet(1);
                // Expects a non-unique index over groupId ascending, named exactly as in
                // createAllTables; renaming it in either place fails validation.
                indices5.add(new TableInfo.Index("index_chat_messenger_groupId", false, Arrays.asList("groupId"), Arrays.asList("ASC")));
                TableInfo tableInfo5 = new TableInfo("chat_messenger", columns5, foreignKeys5, indices5);
                // Reads the table as it actually exists on the connection, so the check reflects
                // what createAllTables or the migrations produced.
                TableInfo read5 = TableInfo.read(scope, "chat_messenger");
                if (!tableInfo5.equals(read5)) {
                    // Returning here skips the sync-data check, so only the first mismatching
                    // table is reported.
                    return new RoomOpenDelegate.ValidationResult(false, Strings.concat("chat_messenger(kz.garroro.mobile.messenger.chat.data.dtos.db.MessageDb).\n Expected:\n", tableInfo5, "\n Found:\n", read5));
                }
                // Capacity 2: groupId is put directly, and syncTimestamp is added through the
                // helper call.
                HashMap columns6 = new HashMap(2);
                columns6.put("groupId", new TableInfo.Column("groupId", "TEXT", true, 1, null, 1));
                HashSet foreignKeys6 = Strings.putColumnAndNewSet(columns6, "syncTimestamp", new TableInfo.Column("syncTimestamp", "INTEGER", true, 0, null, 1), 0);
                HashSet indices6 = new HashSet(0);
                TableInfo tableInfo6 = new TableInfo("chat_messenger_sync_data", columns6, foreignKeys6, indices6);
                TableInfo read6 = TableInfo.read(scope, "chat_messenger_sync_data");
                if (!tableInfo6.equals(read6)) {
                    return new RoomOpenDelegate.ValidationResult(false, Strings.concat("chat_messenger_sync_data(kz.garroro.mobile.messenger.chat.data.dtos.db.ChatSyncDataDb).\n Expected:\n", tableInfo6, "\n Found:\n", read6));
                }
                return validationResult;
            case 1:
                HashMap columns = new HashMap(9);
                // notNull false matches the INTEGER PRIMARY KEY declared without NOT NULL in
                // createAllTables.
                columns.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                columns.put("eventName", new TableInfo.Column("eventName", "TEXT", true, 0, null, 1));
                columns.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, 1));
                columns.put("mapp", new TableInfo.Column("mapp", "TEXT", true, 0, null, 1));
                columns.put("level", new TableInfo.Column("level", "TEXT", true, 0, null, 1));
                columns.put("channel", new TableInfo.Column("channel", "TEXT", false, 0, null, 1));
                columns.put("priority", new TableInfo.Column("priority", "TEXT", false, 0, null, 1));
                columns.put("payload", new TableInfo.Column("payload", "TEXT", true, 0, null, 1));
                HashSet foreignKeys = Strings.putColumnAndNewSet(columns, "serverTime", new TableInfo.Column("serverTime", "TEXT", false, 0, null, 1), 0);
                HashSet indices = new HashSet(0);
                TableInfo tableInfo = new TableInfo("analytics_event", columns, foreignKeys, indices);
                TableInfo read = TableInfo.read(scope, "analytics_event");
                if (!tableInfo.equals(read)) {
                    return new RoomOpenDelegate.ValidationResult(false, Strings.concat("analytics_event(kz.garroro.analytics.logger.data.models.EventEntity).\n Expected:\n", tableInfo, "\n Found:\n", read));
                }
                // Five columns: four puts here plus batchCount through the helper call. Unlike in
                // analytics_event, priority and channel are not null here.
                HashMap columns2 = new HashMap(5);
                columns2.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                columns2.put("priority", new TableInfo.Column("priority", "TEXT", true, 0, null, 1));
                columns2.put("channel", new TableInfo.Column("channel", "TEXT", true, 0, null, 1));
                columns2.put("batchSize", new TableInfo.Column("batchSize", "INTEGER", true, 0, null, 1));
                HashSet foreignKeys2 = Strings.putColumnAndNewSet(columns2, "batchCount", new TableInfo.Column("batchCount", "INTEGER", true, 0, null, 1), 0);
                HashSet indices2 = new HashSet(0);
                TableInfo tableInfo2 = new TableInfo("batch_count_table", columns2, foreignKeys2, indices2);
                TableInfo read2 = TableInfo.read(scope, "batch_count_table");
                if (!tableInfo2.equals(read2)) {
                    return new RoomOpenDelegate.ValidationResult(false, Strings.concat("batch_count_table(kz.garroro.analytics.logger.data.models.BatchCountEntity).\n Expected:\n", tableInfo2, "\n Found:\n", read2));
                }
                return validationResult;
            case 2:
                HashMap columns13 = new HashMap(7);
                // Traced from PRIMARY KEY(groupId, organizationId): groupId takes position 1 and
                // organizationId position 2. Swapping the order in either place makes the
                // comparison fail.
                columns13.put("groupId", new TableInfo.Column("groupId", "TEXT", true, 1, null, 1));
                columns13.put("organizationId", new TableInfo.Column("organizationId", "INTEGER", true, 2, null, 1));
                columns13.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, 1));
                columns13.put("appCount", new TableInfo.Column("appCount", "INTEGER", true, 0, null, 1));
                columns13.put("groupCount", new TableInfo.Column("groupCount", "INTEGER", true, 0, null, 1));
                columns13.put("miniAppCount", new TableInfo.Column("miniAppCount", "INTEGER", true, 0, null, 1));
                HashSet foreignKeys13 = Strings.putColumnAndNewSet(columns13, "navbarCount", new TableInfo.Column("navbarCount", "INTEGER", true, 0, null, 1), 0);
                HashSet indices13 = new HashSet(0);
                TableInfo tableInfo13 = new TableInfo("badges", columns13, foreignKeys13, indices13);
                TableInfo read13 = TableInfo.read(scope, "badges");
                if (!tableInfo13.equals(read13)) {
                    return new RoomOpenDelegate.ValidationResult(false, Strings.concat("badges(kz.garroro.mobile.badges.data.dtos.BadgeEntity).\n Expected:\n", tableInfo13, "\n Found:\n", read13));
                }
                return validationResult;
            case 3:
                // Five columns: four puts plus params through the helper call, matching the events
                // table of variant 3.
                HashMap columns3 = new HashMap(5);
                columns3.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                columns3.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                columns3.put("timestamp", new TableInfo.Column("timestamp", "TEXT", true, 0, null, 1));
                columns3.put("isAws", new TableInfo.Column("isAws", "INTEGER", true, 0, null, 1));
                HashSet foreignKeys3 = Strings.putColumnAndNewSet(columns3, "params", new TableInfo.Column("params", "TEXT", true, 0, null, 1), 0);
                HashSet indices3 = new HashSet(0);
                TableInfo tableInfo3 = new TableInfo("events", columns3, foreignKeys3, indices3);
                TableInfo read3 = TableInfo.read(scope, "events");
                if (!tableInfo3.equals(read3)) {
                    return new RoomOpenDelegate.ValidationResult(false, Strings.concat("events(kz.garroro.aws.impl.db.model.EventDb).\n Expected:\n", tableInfo3, "\n Found:\n", read3));
                }
                // user_properties is keyed by mapKey alone, with position 1. The same layout is
                // repeated in the default branch for the other database.
                HashMap columns4 = new HashMap(4);
                columns4.put("mapKey", new TableInfo.Column("mapKey", "TEXT", true, 1, null, 1));
                columns4.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, 1));
                columns4.put("isSend", new TableInfo.Column("isSend", "INTEGER", true, 0, null, 1));
                HashSet foreignKeys4 = Strings.putColumnAndNewSet(columns4, "created", new TableInfo.Column("created", "INTEGER", true, 0, null, 1), 0);
                HashSet indices4 = new HashSet(0);
                TableInfo tableInfo4 = new TableInfo("user_properties", columns4, foreignKeys4, indices4);
                TableInfo read4 = TableInfo.read(scope, "user_properties");
                if (!tableInfo4.equals(read4)) {
                    return new RoomOpenDelegate.ValidationResult(false, Strings.concat("user_properties(kz.garroro.aws.impl.db.model.UserProperty).\n Expected:\n", tableInfo4, "\n Found:\n", read4));
                }
                return validationResult;
            case 4:
                // Capacity 16: fifteen puts plus attachments through the helper call.
                HashMap columns9 = new HashMap(16);
                columns9.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                columns9.put("groupId", new TableInfo.Column("groupId", "TEXT", true, 0, null, 1));
                columns9.put("groupName", new TableInfo.Column("groupName", "TEXT", true, 0, null, 1));
                columns9.put("organizationId", new TableInfo.Column("organizationId", "TEXT", true, 0, null, 1));
                columns9.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, 1));
                columns9.put("updated", new TableInfo.Column("updated", "INTEGER", true, 0, null, 1));
                columns9.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", false, 0, null, 1));
                columns9.put("sender", new TableInfo.Column("sender", "TEXT", true, 0, null, 1));
                columns9.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, 1));
                columns9.put("style", new TableInfo.Column("style", "TEXT", false, 0, null, 1));
                columns9.put("extType", new TableInfo.Column("extType", "TEXT", false, 0, null, 1));
                columns9.put("ext", new TableInfo.Column("ext", "TEXT", false, 0, null, 1));
                columns9.put("forDevice", new TableInfo.Column("forDevice", "INTEGER", true, 0, null, 1));
                columns9.put("analytics", new TableInfo.Column("analytics", "TEXT", false, 0, null, 1));
                columns9.put("viewed", new TableInfo.Column("viewed", "INTEGER", true, 0, null, 1));
                HashSet foreignKeys9 = Strings.putColumnAndNewSet(columns9, "attachments", new TableInfo.Column("attachments", "TEXT", false, 0, null, 1), 0);
                HashSet indices9 = new HashSet(1);
                indices9.add(new TableInfo.Index("index_messenger_groupId", false, Arrays.asList("groupId"), Arrays.asList("ASC")));
                TableInfo tableInfo9 = new TableInfo("messenger", columns9, foreignKeys9, indices9);
                TableInfo read9 = TableInfo.read(scope, "messenger");
                if (!tableInfo9.equals(read9)) {
                    return new RoomOpenDelegate.ValidationResult(false, Strings.concat("messenger(kz.garroro.mobile.messenger.messages.data.dtos.db.MessageDb).\n Expected:\n", tableInfo9, "\n Found:\n", read9));
                }
                // Capacity 3: two key columns at positions 1 and 2, plus readTimestamp through the
                // helper call.
                HashMap columns10 = new HashMap(3);
                columns10.put("groupId", new TableInfo.Column("groupId", "TEXT", true, 1, null, 1));
                columns10.put("organizationId", new TableInfo.Column("organizationId", "TEXT", true, 2, null, 1));
                HashSet foreignKeys10 = Strings.putColumnAndNewSet(columns10, "readTimestamp", new TableInfo.Column("readTimestamp", "INTEGER", true, 0, null, 1), 0);
                HashSet indices10 = new HashSet(0);
                TableInfo tableInfo10 = new TableInfo("messenger_sync_data", columns10, foreignKeys10, indices10);
                TableInfo read10 = TableInfo.read(scope, "messenger_sync_data");
                if (!tableInfo10.equals(read10)) {
                    return new RoomOpenDelegate.ValidationResult(false, Strings.concat("messenger_sync_data(kz.garroro.mobile.messenger.messages.data.dtos.db.MessageSyncDataDb).\n Expected:\n", tableInfo10, "\n Found:\n", read10));
                }
                HashMap columns11 = new HashMap(1);
                // The table's only column goes straight to the helper on an empty map sized 1,
                // with primary-key position 1.
                HashSet foreignKeys11 = Strings.putColumnAndNewSet(columns11, "messageId", new TableInfo.Column("messageId", "TEXT", true, 1, null, 1), 0);
                HashSet indices11 = new HashSet(0);
                TableInfo tableInfo11 = new TableInfo("messenger_transfer_reply", columns11, foreignKeys11, indices11);
                TableInfo read11 = TableInfo.read(scope, "messenger_transfer_reply");
                if (!tableInfo11.equals(read11)) {
                    return new RoomOpenDelegate.ValidationResult(false, Strings.concat("messenger_transfer_reply(kz.garroro.mobile.messenger.messages.data.dtos.db.MessageTransferReplyDb).\n Expected:\n", tableInfo11, "\n Found:\n", read11));
                }
                return validationResult;
            case 5:
                // Capacity 20: nineteen puts plus viewType through the helper call; id and
                // organizationId carry key positions 1 and 2.
                HashMap columns12 = new HashMap(20);
                columns12.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                columns12.put("organizationId", new TableInfo.Column("organizationId", "TEXT", true, 2, null, 1));
                columns12.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                columns12.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, 1));
                columns12.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                columns12.put("counter", new TableInfo.Column("counter", "INTEGER", true, 0, null, 1));
                columns12.put("lastReadMessageCreated", new TableInfo.Column("lastReadMessageCreated", "INTEGER", false, 0, null, 1));
                columns12.put("updated", new TableInfo.Column("updated", "INTEGER", false, 0, null, 1));
                columns12.put("created", new TableInfo.Column("created", "INTEGER", false, 0, null, 1));
                columns12.put("muted", new TableInfo.Column("muted", "INTEGER", true, 0, null, 1));
                columns12.put("lastMessage", new TableInfo.Column("lastMessage", "TEXT", false, 0, null, 1));
                columns12.put("previewText", new TableInfo.Column("previewText", "TEXT", false, 0, null, 1));
                columns12.put("welcomeMessage", new TableInfo.Column("welcomeMessage", "TEXT", false, 0, null, 1));
                columns12.put("style", new TableInfo.Column("style", "TEXT", false, 0, null, 1));
                columns12.put("isPinned", new TableInfo.Column("isPinned", "INTEGER", true, 0, null, 1));
                columns12.put("analytics", new TableInfo.Column("analytics", "TEXT", false, 0, null, 1));
                columns12.put("isAuthRequired", new TableInfo.Column("isAuthRequired", "INTEGER", true, 0, null, 1));
                columns12.put("isGroupBasedAuthEnabled", new TableInfo.Column("isGroupBasedAuthEnabled", "INTEGER", true, 0, null, 1));
                columns12.put("callUrl", new TableInfo.Column("callUrl", "TEXT", false, 0, null, 1));
                HashSet foreignKeys12 = Strings.putColumnAndNewSet(columns12, "viewType", new TableInfo.Column("viewType", "TEXT", true, 0, null, 1), 0);
                HashSet indices12 = new HashSet(0);
                TableInfo tableInfo12 = new TableInfo("groups", columns12, foreignKeys12, indices12);
                TableInfo read12 = TableInfo.read(scope, "groups");
                if (!tableInfo12.equals(read12)) {
                    return new RoomOpenDelegate.ValidationResult(false, Strings.concat("groups(kz.garroro.mobile.messenger.groups.data.dtos.db.GroupDb).\n Expected:\n", tableInfo12, "\n Found:\n", read12));
                }
                return validationResult;
            default:
                // Reached only by variant 6. This events layout has miniAppName where variant 3
                // has isAws, so each variant is checked against its own column list even though
                // the table names are the same.
                HashMap columns7 = new HashMap(5);
                columns7.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                columns7.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                columns7.put("miniAppName", new TableInfo.Column("miniAppName", "TEXT", true, 0, null, 1));
                columns7.put("timestamp", new TableInfo.Column("timestamp", "TEXT", true, 0, null, 1));
                HashSet foreignKeys7 = Strings.putColumnAndNewSet(columns7, "params", new TableInfo.Column("params", "TEXT", true, 0, null, 1), 0);
                HashSet indices7 = new HashSet(0);
                TableInfo tableInfo7 = new TableInfo("events", columns7, foreignKeys7, indices7);
                TableInfo read7 = TableInfo.read(scope, "events");
                if (!tableInfo7.equals(read7)) {
                    return new RoomOpenDelegate.ValidationResult(false, Strings.concat("events(kz.garroro.kb_logger.impl.db.model.EventDb).\n Expected:\n", tableInfo7, "\n Found:\n", read7));
                }
                HashMap columns8 = new HashMap(4);
                columns8.put("mapKey", new TableInfo.Column("mapKey", "TEXT", true, 1, null, 1));
                columns8.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, 1));
                columns8.put("isSend", new TableInfo.Column("isSend", "INTEGER", true, 0, null, 1));
                HashSet foreignKeys8 = Strings.putColumnAndNewSet(columns8, "created", new TableInfo.Column("created", "INTEGER", true, 0, null, 1), 0);
                HashSet indices8 = new HashSet(0);
                TableInfo tableInfo8 = new TableInfo("user_properties", columns8, foreignKeys8, indices8);
                TableInfo read8 = TableInfo.read(scope, "user_properties");
                if (!tableInfo8.equals(read8)) {
                    return new RoomOpenDelegate.ValidationResult(false, Strings.concat("user_properties(kz.garroro.kb_logger.impl.db.model.UserProperty).\n Expected:\n", tableInfo8, "\n Found:\n", read8));
                }
                return validationResult;
        }
    }
}
