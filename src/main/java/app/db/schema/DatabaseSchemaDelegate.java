package app.db.schema;

import androidx.emoji2.text.e_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import kz.garroro.analytics.logger.data.db.LoggerDatabase_Impl;
import kz.garroro.aws.impl.db.AnalyticsDatabase_Impl;
import kz.garroro.mobile.badges.data.sources.database.BadgeDatabase_Impl;
import kz.garroro.mobile.messenger.chat.data.sources.local.database.ChatDatabase_Impl;
import kz.garroro.mobile.messenger.groups.data.sources.local.database.GroupDatabase_Impl;
import kz.garroro.mobile.messenger.messages.data.sources.local.database.MessengerDatabase_Impl;

import app.sheet.ChipsRow;
import app.sheet.FragmentLoadingHelper;
import app.sheet.UiHelpers;

import persistence.ValidationResult;
import persistence.DatabaseBase;

import androidx.sqlite.SQLiteConnection;

import helpers.Strings;

import dbschema.ColumnInfo;
import dbschema.IndexInfo;
import dbschema.TableInfo;

/**
 * One delegate class serves seven databases, and the constructor that ran fixes which branch every
 * method below takes. Each switch must keep a case for every variant value, and the default case
 * stands for variant 6.
 */
public final class DatabaseSchemaDelegate extends e_2 {
    // Selects which of the databases this delegate describes.
    public final int variant;
    public final DatabaseBase database;

    /**
     * For each constructor, the first hash passed to super must match the identity_hash written
     * into room_master_table by the branch of a(...) for the same variant. The value set here must
     * match the cast made in t(...).
     */
    public DatabaseSchemaDelegate(LoggerDatabase_Impl impl) {
        super(1, "5e3db9659f2cb21824228d7adc98e093", "a73ae59ed4450a1889120fca552be606");
        this.variant = 1;
        this.database = impl;
    }

    /**
     * This sets variant 3, not 2, so constructor order does not follow variant order. Check the
     * switch cases rather than this listing when pairing them.
     */
    public DatabaseSchemaDelegate(AnalyticsDatabase_Impl impl) {
        super(2, "2df5c84797621ee34c3b5b64b961f2df", "cb36453cee18f530c9b99f710076eed7");
        this.variant = 3;
        this.database = impl;
    }

    /**
     * This is the second LoggerDatabase_Impl type, from a different package, and it is reached
     * only through the default branches. A new variant added without its own cases would silently
     * fall into this database's schema.
     */
    public DatabaseSchemaDelegate(kz.garroro.kb_logger.impl.db.LoggerDatabase_Impl impl) {
        super(2, "d7d3c90005274ec04d34363b70380a2b", "8e5616384692c3f97af1c0a33feac8d8");
        this.variant = 6;
        this.database = impl;
    }

    public DatabaseSchemaDelegate(BadgeDatabase_Impl impl) {
        super(2, "18fb385d277b72bb71aeaf574fa722d1", "d0b64d5db43a7b9def5d6e0f241fa507");
        this.variant = 2;
        this.database = impl;
    }

    public DatabaseSchemaDelegate(GroupDatabase_Impl impl) {
        super(10, "cfa64e9e8fcc723baccbe7f41c11b475", "b563cf9187ada5524d2c3baca28c17eb");
        this.variant = 5;
        this.database = impl;
    }

    public DatabaseSchemaDelegate(ChatDatabase_Impl impl) {
        super(4, "0588dedbda1797b114adeb91e3898103", "6ef7cb10292d976d2765ab2fbf781fd4");
        this.variant = 0;
        this.database = impl;
    }

    public DatabaseSchemaDelegate(MessengerDatabase_Impl impl) {
        super(7, "2663ca1ed4ac13e290bf4fea126ccf7c", "a7ec8a4dee2c850b4a7a309c986733b9");
        this.variant = 4;
        this.database = impl;
    }

    @Override
    public final void a(SQLiteConnection scope) {
        switch (this.variant) {
            case 0:
                // Columns declared without NOT NULL, such as isDeleted, must appear with notNull
                // false in the matching ColumnInfo in w(...), or validation will report a
                // mismatch.
                ChipsRow.execSql(scope, "CREATE TABLE IF NOT EXISTS `chat_messenger` (`id` TEXT NOT NULL, `groupId` TEXT NOT NULL, `groupName` TEXT NOT NULL, `created` INTEGER NOT NULL, `updated` INTEGER NOT NULL, `isDeleted` INTEGER, `status` TEXT NOT NULL, `sender` TEXT NOT NULL, `senderData` TEXT, `text` TEXT, `extType` TEXT NOT NULL, `ext` TEXT, `analytics` TEXT, `actions` TEXT, `isViewed` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // This index must match the IndexInfo expected in w(...) by name, column list and
                // ASC order.
                ChipsRow.execSql(scope, "CREATE INDEX IF NOT EXISTS `index_chat_messenger_groupId` ON `chat_messenger` (`groupId`)");
                ChipsRow.execSql(scope, "CREATE TABLE IF NOT EXISTS `chat_messenger_sync_data` (`groupId` TEXT NOT NULL, `syncTimestamp` INTEGER NOT NULL, PRIMARY KEY(`groupId`))");
                // room_master_table is created here but never dropped in c(...), so the identity
                // row survives a table wipe.
                ChipsRow.execSql(scope, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed id 42 combined with INSERT OR REPLACE keeps exactly one identity row,
                // overwriting it on every create. This hash must match the first hash in the
                // ChatDatabase_Impl constructor.
                ChipsRow.execSql(scope, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0588dedbda1797b114adeb91e3898103')");
                return;
            case 1:
                // An `id INTEGER` primary key without NOT NULL acts as the SQLite rowid alias, so
                // a null id gets an assigned value. This is why w(...) expects notNull false for
                // it.
                ChipsRow.execSql(scope, "CREATE TABLE IF NOT EXISTS `analytics_event` (`id` INTEGER, `eventName` TEXT NOT NULL, `version` INTEGER NOT NULL, `mapp` TEXT NOT NULL, `level` TEXT NOT NULL, `channel` TEXT, `priority` TEXT, `payload` TEXT NOT NULL, `serverTime` TEXT, PRIMARY KEY(`id`))");
                ChipsRow.execSql(scope, "CREATE TABLE IF NOT EXISTS `batch_count_table` (`id` INTEGER, `priority` TEXT NOT NULL, `channel` TEXT NOT NULL, `batchSize` INTEGER NOT NULL, `batchCount` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                ChipsRow.execSql(scope, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                ChipsRow.execSql(scope, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5e3db9659f2cb21824228d7adc98e093')");
                return;
            case 2:
                // The composite key order (groupId, organizationId) is mirrored by key positions 1
                // and 2 in w(...). Swapping the order here requires swapping them there too.
                ChipsRow.execSql(scope, "CREATE TABLE IF NOT EXISTS `badges` (`groupId` TEXT NOT NULL, `organizationId` INTEGER NOT NULL, `tag` TEXT, `appCount` INTEGER NOT NULL, `groupCount` INTEGER NOT NULL, `miniAppCount` INTEGER NOT NULL, `navbarCount` INTEGER NOT NULL, PRIMARY KEY(`groupId`, `organizationId`))");
                ChipsRow.execSql(scope, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                ChipsRow.execSql(scope, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '18fb385d277b72bb71aeaf574fa722d1')");
                return;
            case 3:
                // The events and user_properties table names are reused by the default branch with
                // a different events layout. The two databases must therefore stay in separate
                // files.
                ChipsRow.execSql(scope, "CREATE TABLE IF NOT EXISTS `events` (`id` INTEGER, `name` TEXT NOT NULL, `timestamp` TEXT NOT NULL, `isAws` INTEGER NOT NULL, `params` TEXT NOT NULL, PRIMARY KEY(`id`))");
                ChipsRow.execSql(scope, "CREATE TABLE IF NOT EXISTS `user_properties` (`mapKey` TEXT NOT NULL, `value` TEXT NOT NULL, `isSend` INTEGER NOT NULL, `created` INTEGER NOT NULL, PRIMARY KEY(`mapKey`))");
                ChipsRow.execSql(scope, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                ChipsRow.execSql(scope, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2df5c84797621ee34c3b5b64b961f2df')");
                return;
            case 4:
                // Unlike chat_messenger, text is NOT NULL here and extType is nullable. The
                // ColumnInfo entries in w(...) follow these flags.
                ChipsRow.execSql(scope, "CREATE TABLE IF NOT EXISTS `messenger` (`id` TEXT NOT NULL, `groupId` TEXT NOT NULL, `groupName` TEXT NOT NULL, `organizationId` TEXT NOT NULL, `created` INTEGER NOT NULL, `updated` INTEGER NOT NULL, `iconUrl` TEXT, `sender` TEXT NOT NULL, `text` TEXT NOT NULL, `style` TEXT, `extType` TEXT, `ext` TEXT, `forDevice` INTEGER NOT NULL, `analytics` TEXT, `viewed` INTEGER NOT NULL, `attachments` TEXT, PRIMARY KEY(`id`))");
                ChipsRow.execSql(scope, "CREATE INDEX IF NOT EXISTS `index_messenger_groupId` ON `messenger` (`groupId`)");
                ChipsRow.execSql(scope, "CREATE TABLE IF NOT EXISTS `messenger_sync_data` (`groupId` TEXT NOT NULL, `organizationId` TEXT NOT NULL, `readTimestamp` INTEGER NOT NULL, PRIMARY KEY(`groupId`, `organizationId`))");
                ChipsRow.execSql(scope, "CREATE TABLE IF NOT EXISTS `messenger_transfer_reply` (`messageId` TEXT NOT NULL, PRIMARY KEY(`messageId`))");
                ChipsRow.execSql(scope, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                ChipsRow.execSql(scope, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2663ca1ed4ac13e290bf4fea126ccf7c')");
                return;
            case 5:
                ChipsRow.execSql(scope, "CREATE TABLE IF NOT EXISTS `groups` (`id` TEXT NOT NULL, `organizationId` TEXT NOT NULL, `type` TEXT NOT NULL, `code` TEXT, `title` TEXT NOT NULL, `counter` INTEGER NOT NULL, `lastReadMessageCreated` INTEGER, `updated` INTEGER, `created` INTEGER, `muted` INTEGER NOT NULL, `lastMessage` TEXT, `previewText` TEXT, `welcomeMessage` TEXT, `style` TEXT, `isPinned` INTEGER NOT NULL, `analytics` TEXT, `isAuthRequired` INTEGER NOT NULL, `isGroupBasedAuthEnabled` INTEGER NOT NULL, `callUrl` TEXT, `viewType` TEXT NOT NULL, PRIMARY KEY(`id`, `organizationId`))");
                ChipsRow.execSql(scope, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                ChipsRow.execSql(scope, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cfa64e9e8fcc723baccbe7f41c11b475')");
                return;
            default:
                // The default branch serves variant 6. Its events table has miniAppName instead of
                // isAws, so it cannot share a file with variant 3.
                ChipsRow.execSql(scope, "CREATE TABLE IF NOT EXISTS `events` (`id` INTEGER, `name` TEXT NOT NULL, `miniAppName` TEXT NOT NULL, `timestamp` TEXT NOT NULL, `params` TEXT NOT NULL, PRIMARY KEY(`id`))");
                ChipsRow.execSql(scope, "CREATE TABLE IF NOT EXISTS `user_properties` (`mapKey` TEXT NOT NULL, `value` TEXT NOT NULL, `isSend` INTEGER NOT NULL, `created` INTEGER NOT NULL, PRIMARY KEY(`mapKey`))");
                ChipsRow.execSql(scope, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                ChipsRow.execSql(scope, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd7d3c90005274ec04d34363b70380a2b')");
                return;
        }
    }

    @Override
    public final void c(SQLiteConnection scope) {
        switch (this.variant) {
            case 0:
                ChipsRow.execSql(scope, "DROP TABLE IF EXISTS `chat_messenger`");
                ChipsRow.execSql(scope, "DROP TABLE IF EXISTS `chat_messenger_sync_data`");
                return;
            case 1:
                ChipsRow.execSql(scope, "DROP TABLE IF EXISTS `analytics_event`");
                ChipsRow.execSql(scope, "DROP TABLE IF EXISTS `batch_count_table`");
                return;
            case 2:
                ChipsRow.execSql(scope, "DROP TABLE IF EXISTS `badges`");
                return;
            case 3:
                ChipsRow.execSql(scope, "DROP TABLE IF EXISTS `events`");
                ChipsRow.execSql(scope, "DROP TABLE IF EXISTS `user_properties`");
                return;
            case 4:
                ChipsRow.execSql(scope, "DROP TABLE IF EXISTS `messenger`");
                ChipsRow.execSql(scope, "DROP TABLE IF EXISTS `messenger_sync_data`");
                ChipsRow.execSql(scope, "DROP TABLE IF EXISTS `messenger_transfer_reply`");
                return;
            case 5:
                ChipsRow.execSql(scope, "DROP TABLE IF EXISTS `groups`");
                return;
            default:
                ChipsRow.execSql(scope, "DROP TABLE IF EXISTS `events`");
                ChipsRow.execSql(scope, "DROP TABLE IF EXISTS `user_properties`");
                return;
        }
    }

    @Override
    public final void s(SQLiteConnection scope) {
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

    @Override
    public final void t(SQLiteConnection scope) {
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

    @Override
    public final void u(SQLiteConnection scope) {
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

    @Override
    public final void v(SQLiteConnection scope) {
        switch (this.variant) {
            case 0:
                UiHelpers.prepareConnection(scope);
                return;
            case 1:
                UiHelpers.prepareConnection(scope);
                return;
            case 2:
                UiHelpers.prepareConnection(scope);
                return;
            case 3:
                UiHelpers.prepareConnection(scope);
                return;
            case 4:
                UiHelpers.prepareConnection(scope);
                return;
            case 5:
                UiHelpers.prepareConnection(scope);
                return;
            default:
                UiHelpers.prepareConnection(scope);
                return;
        }
    }

    @Override
    public final ValidationResult w(SQLiteConnection scope) {
        int i = this.variant;
        // This is the shared success result. It is returned only when every table in the branch
        // matched.
        ValidationResult validationResult = new ValidationResult(null, true);
        switch (i) {
            case 0:
                // The initial map capacity equals the column count, which is 15 here, 14 put
                // directly plus isViewed.
                HashMap columns5 = new HashMap(15);
                // The first argument is the primary key position: 1 for a single-column key, 1 and
                // 2 for the parts of a composite key, and 0 for a non-key column. The last flag is
                // notNull and must match the DDL.
                columns5.put("id", new ColumnInfo(1, 1, "id", "TEXT", null, true));
                columns5.put("groupId", new ColumnInfo(0, 1, "groupId", "TEXT", null, true));
                columns5.put("groupName", new ColumnInfo(0, 1, "groupName", "TEXT", null, true));
                columns5.put("created", new ColumnInfo(0, 1, "created", "INTEGER", null, true));
                columns5.put("updated", new ColumnInfo(0, 1, "updated", "INTEGER", null, true));
                columns5.put("isDeleted", new ColumnInfo(0, 1, "isDeleted", "INTEGER", null, false));
                columns5.put("status", new ColumnInfo(0, 1, "status", "TEXT", null, true));
                columns5.put("sender", new ColumnInfo(0, 1, "sender", "TEXT", null, true));
                columns5.put("senderData", new ColumnInfo(0, 1, "senderData", "TEXT", null, false));
                columns5.put("text", new ColumnInfo(0, 1, "text", "TEXT", null, false));
                columns5.put("extType", new ColumnInfo(0, 1, "extType", "TEXT", null, true));
                columns5.put("ext", new ColumnInfo(0, 1, "ext", "TEXT", null, false));
                columns5.put("analytics", new ColumnInfo(0, 1, "analytics", "TEXT", null, false));
                columns5.put("actions", new ColumnInfo(0, 1, "actions", "TEXT", null, false));
                // The last column is added through this helper, and the set it returns is used as
                // the table's foreign-key set.
                HashSet foreignKeys5 = Strings.putColumnAndNewSet(columns5, "isViewed", new ColumnInfo(0, 1, "isViewed", "INTEGER", null, true), 0);
                HashSet indices5 = new HashSet(1);
                // This must equal the index created in a(...). A renamed or reordered index column
                // makes validation fail.
                indices5.add(new IndexInfo("index_chat_messenger_groupId", false, Arrays.asList("groupId"), Arrays.asList("ASC")));
                TableInfo tableInfo5 = new TableInfo("chat_messenger", columns5, foreignKeys5, indices5);
                TableInfo read5 = FragmentLoadingHelper.readTableInfo(scope, "chat_messenger");
                // Equality covers the table name, columns, foreign keys and indices, so any drift
                // between the DDL and these entries returns a failure.
                if (!tableInfo5.equals(read5)) {
                    // The failure message carries both the expected and the found layouts for
                    // diagnosis.
                    return new ValidationResult(Strings.concat("chat_messenger(kz.garroro.mobile.messenger.chat.data.dtos.db.MessageDb).\n Expected:\n", tableInfo5, "\n Found:\n", read5), false);
                }
                HashMap columns6 = new HashMap(2);
                columns6.put("groupId", new ColumnInfo(1, 1, "groupId", "TEXT", null, true));
                HashSet foreignKeys6 = Strings.putColumnAndNewSet(columns6, "syncTimestamp", new ColumnInfo(0, 1, "syncTimestamp", "INTEGER", null, true), 0);
                HashSet indices6 = new HashSet(0);
                TableInfo tableInfo6 = new TableInfo("chat_messenger_sync_data", columns6, foreignKeys6, indices6);
                TableInfo read6 = FragmentLoadingHelper.readTableInfo(scope, "chat_messenger_sync_data");
                if (!tableInfo6.equals(read6)) {
                    return new ValidationResult(Strings.concat("chat_messenger_sync_data(kz.garroro.mobile.messenger.chat.data.dtos.db.ChatSyncDataDb).\n Expected:\n", tableInfo6, "\n Found:\n", read6), false);
                }
                return validationResult;
            case 1:
                HashMap columns = new HashMap(9);
                // notNull is false because the DDL declares `id INTEGER` without NOT NULL. See the
                // rowid note in a(...).
                columns.put("id", new ColumnInfo(1, 1, "id", "INTEGER", null, false));
                columns.put("eventName", new ColumnInfo(0, 1, "eventName", "TEXT", null, true));
                columns.put("version", new ColumnInfo(0, 1, "version", "INTEGER", null, true));
                columns.put("mapp", new ColumnInfo(0, 1, "mapp", "TEXT", null, true));
                columns.put("level", new ColumnInfo(0, 1, "level", "TEXT", null, true));
                columns.put("channel", new ColumnInfo(0, 1, "channel", "TEXT", null, false));
                columns.put("priority", new ColumnInfo(0, 1, "priority", "TEXT", null, false));
                columns.put("payload", new ColumnInfo(0, 1, "payload", "TEXT", null, true));
                HashSet foreignKeys = Strings.putColumnAndNewSet(columns, "serverTime", new ColumnInfo(0, 1, "serverTime", "TEXT", null, false), 0);
                HashSet indices = new HashSet(0);
                TableInfo tableInfo = new TableInfo("analytics_event", columns, foreignKeys, indices);
                TableInfo read = FragmentLoadingHelper.readTableInfo(scope, "analytics_event");
                if (!tableInfo.equals(read)) {
                    return new ValidationResult(Strings.concat("analytics_event(kz.garroro.analytics.logger.data.models.EventEntity).\n Expected:\n", tableInfo, "\n Found:\n", read), false);
                }
                HashMap columns2 = new HashMap(5);
                columns2.put("id", new ColumnInfo(1, 1, "id", "INTEGER", null, false));
                columns2.put("priority", new ColumnInfo(0, 1, "priority", "TEXT", null, true));
                columns2.put("channel", new ColumnInfo(0, 1, "channel", "TEXT", null, true));
                columns2.put("batchSize", new ColumnInfo(0, 1, "batchSize", "INTEGER", null, true));
                HashSet foreignKeys2 = Strings.putColumnAndNewSet(columns2, "batchCount", new ColumnInfo(0, 1, "batchCount", "INTEGER", null, true), 0);
                HashSet indices2 = new HashSet(0);
                TableInfo tableInfo2 = new TableInfo("batch_count_table", columns2, foreignKeys2, indices2);
                TableInfo read2 = FragmentLoadingHelper.readTableInfo(scope, "batch_count_table");
                if (!tableInfo2.equals(read2)) {
                    return new ValidationResult(Strings.concat("batch_count_table(kz.garroro.analytics.logger.data.models.BatchCountEntity).\n Expected:\n", tableInfo2, "\n Found:\n", read2), false);
                }
                return validationResult;
            case 2:
                HashMap columns13 = new HashMap(7);
                columns13.put("groupId", new ColumnInfo(1, 1, "groupId", "TEXT", null, true));
                // Key position 2 marks organizationId as the second part of the composite key
                // (groupId, organizationId).
                columns13.put("organizationId", new ColumnInfo(2, 1, "organizationId", "INTEGER", null, true));
                columns13.put("tag", new ColumnInfo(0, 1, "tag", "TEXT", null, false));
                columns13.put("appCount", new ColumnInfo(0, 1, "appCount", "INTEGER", null, true));
                columns13.put("groupCount", new ColumnInfo(0, 1, "groupCount", "INTEGER", null, true));
                columns13.put("miniAppCount", new ColumnInfo(0, 1, "miniAppCount", "INTEGER", null, true));
                HashSet foreignKeys13 = Strings.putColumnAndNewSet(columns13, "navbarCount", new ColumnInfo(0, 1, "navbarCount", "INTEGER", null, true), 0);
                HashSet indices13 = new HashSet(0);
                TableInfo tableInfo13 = new TableInfo("badges", columns13, foreignKeys13, indices13);
                TableInfo read13 = FragmentLoadingHelper.readTableInfo(scope, "badges");
                if (!tableInfo13.equals(read13)) {
                    return new ValidationResult(Strings.concat("badges(kz.garroro.mobile.badges.data.dtos.BadgeEntity).\n Expected:\n", tableInfo13, "\n Found:\n", read13), false);
                }
                return validationResult;
            case 3:
                HashMap columns3 = new HashMap(5);
                columns3.put("id", new ColumnInfo(1, 1, "id", "INTEGER", null, false));
                columns3.put("name", new ColumnInfo(0, 1, "name", "TEXT", null, true));
                columns3.put("timestamp", new ColumnInfo(0, 1, "timestamp", "TEXT", null, true));
                columns3.put("isAws", new ColumnInfo(0, 1, "isAws", "INTEGER", null, true));
                HashSet foreignKeys3 = Strings.putColumnAndNewSet(columns3, "params", new ColumnInfo(0, 1, "params", "TEXT", null, true), 0);
                HashSet indices3 = new HashSet(0);
                TableInfo tableInfo3 = new TableInfo("events", columns3, foreignKeys3, indices3);
                TableInfo read3 = FragmentLoadingHelper.readTableInfo(scope, "events");
                if (!tableInfo3.equals(read3)) {
                    return new ValidationResult(Strings.concat("events(kz.garroro.aws.impl.db.model.EventDb).\n Expected:\n", tableInfo3, "\n Found:\n", read3), false);
                }
                HashMap columns4 = new HashMap(4);
                columns4.put("mapKey", new ColumnInfo(1, 1, "mapKey", "TEXT", null, true));
                columns4.put("value", new ColumnInfo(0, 1, "value", "TEXT", null, true));
                columns4.put("isSend", new ColumnInfo(0, 1, "isSend", "INTEGER", null, true));
                HashSet foreignKeys4 = Strings.putColumnAndNewSet(columns4, "created", new ColumnInfo(0, 1, "created", "INTEGER", null, true), 0);
                HashSet indices4 = new HashSet(0);
                TableInfo tableInfo4 = new TableInfo("user_properties", columns4, foreignKeys4, indices4);
                TableInfo read4 = FragmentLoadingHelper.readTableInfo(scope, "user_properties");
                if (!tableInfo4.equals(read4)) {
                    return new ValidationResult(Strings.concat("user_properties(kz.garroro.aws.impl.db.model.UserProperty).\n Expected:\n", tableInfo4, "\n Found:\n", read4), false);
                }
                return validationResult;
            case 4:
                HashMap columns9 = new HashMap(16);
                columns9.put("id", new ColumnInfo(1, 1, "id", "TEXT", null, true));
                columns9.put("groupId", new ColumnInfo(0, 1, "groupId", "TEXT", null, true));
                columns9.put("groupName", new ColumnInfo(0, 1, "groupName", "TEXT", null, true));
                columns9.put("organizationId", new ColumnInfo(0, 1, "organizationId", "TEXT", null, true));
                columns9.put("created", new ColumnInfo(0, 1, "created", "INTEGER", null, true));
                columns9.put("updated", new ColumnInfo(0, 1, "updated", "INTEGER", null, true));
                columns9.put("iconUrl", new ColumnInfo(0, 1, "iconUrl", "TEXT", null, false));
                columns9.put("sender", new ColumnInfo(0, 1, "sender", "TEXT", null, true));
                columns9.put("text", new ColumnInfo(0, 1, "text", "TEXT", null, true));
                columns9.put("style", new ColumnInfo(0, 1, "style", "TEXT", null, false));
                columns9.put("extType", new ColumnInfo(0, 1, "extType", "TEXT", null, false));
                columns9.put("ext", new ColumnInfo(0, 1, "ext", "TEXT", null, false));
                columns9.put("forDevice", new ColumnInfo(0, 1, "forDevice", "INTEGER", null, true));
                columns9.put("analytics", new ColumnInfo(0, 1, "analytics", "TEXT", null, false));
                columns9.put("viewed", new ColumnInfo(0, 1, "viewed", "INTEGER", null, true));
                HashSet foreignKeys9 = Strings.putColumnAndNewSet(columns9, "attachments", new ColumnInfo(0, 1, "attachments", "TEXT", null, false), 0);
                HashSet indices9 = new HashSet(1);
                indices9.add(new IndexInfo("index_messenger_groupId", false, Arrays.asList("groupId"), Arrays.asList("ASC")));
                TableInfo tableInfo9 = new TableInfo("messenger", columns9, foreignKeys9, indices9);
                TableInfo read9 = FragmentLoadingHelper.readTableInfo(scope, "messenger");
                if (!tableInfo9.equals(read9)) {
                    return new ValidationResult(Strings.concat("messenger(kz.garroro.mobile.messenger.messages.data.dtos.db.MessageDb).\n Expected:\n", tableInfo9, "\n Found:\n", read9), false);
                }
                HashMap columns10 = new HashMap(3);
                columns10.put("groupId", new ColumnInfo(1, 1, "groupId", "TEXT", null, true));
                columns10.put("organizationId", new ColumnInfo(2, 1, "organizationId", "TEXT", null, true));
                HashSet foreignKeys10 = Strings.putColumnAndNewSet(columns10, "readTimestamp", new ColumnInfo(0, 1, "readTimestamp", "INTEGER", null, true), 0);
                HashSet indices10 = new HashSet(0);
                TableInfo tableInfo10 = new TableInfo("messenger_sync_data", columns10, foreignKeys10, indices10);
                TableInfo read10 = FragmentLoadingHelper.readTableInfo(scope, "messenger_sync_data");
                if (!tableInfo10.equals(read10)) {
                    return new ValidationResult(Strings.concat("messenger_sync_data(kz.garroro.mobile.messenger.messages.data.dtos.db.MessageSyncDataDb).\n Expected:\n", tableInfo10, "\n Found:\n", read10), false);
                }
                HashMap columns11 = new HashMap(1);
                // This table has a single column, so the helper both adds the key column and
                // supplies the empty foreign-key set, and the map has capacity 1.
                HashSet foreignKeys11 = Strings.putColumnAndNewSet(columns11, "messageId", new ColumnInfo(1, 1, "messageId", "TEXT", null, true), 0);
                HashSet indices11 = new HashSet(0);
                TableInfo tableInfo11 = new TableInfo("messenger_transfer_reply", columns11, foreignKeys11, indices11);
                TableInfo read11 = FragmentLoadingHelper.readTableInfo(scope, "messenger_transfer_reply");
                if (!tableInfo11.equals(read11)) {
                    return new ValidationResult(Strings.concat("messenger_transfer_reply(kz.garroro.mobile.messenger.messages.data.dtos.db.MessageTransferReplyDb).\n Expected:\n", tableInfo11, "\n Found:\n", read11), false);
                }
                return validationResult;
            case 5:
                HashMap columns12 = new HashMap(20);
                columns12.put("id", new ColumnInfo(1, 1, "id", "TEXT", null, true));
                // This must stay position 2 to match PRIMARY KEY(`id`, `organizationId`) in the
                // groups DDL.
                columns12.put("organizationId", new ColumnInfo(2, 1, "organizationId", "TEXT", null, true));
                columns12.put("type", new ColumnInfo(0, 1, "type", "TEXT", null, true));
                columns12.put("code", new ColumnInfo(0, 1, "code", "TEXT", null, false));
                columns12.put("title", new ColumnInfo(0, 1, "title", "TEXT", null, true));
                columns12.put("counter", new ColumnInfo(0, 1, "counter", "INTEGER", null, true));
                columns12.put("lastReadMessageCreated", new ColumnInfo(0, 1, "lastReadMessageCreated", "INTEGER", null, false));
                columns12.put("updated", new ColumnInfo(0, 1, "updated", "INTEGER", null, false));
                columns12.put("created", new ColumnInfo(0, 1, "created", "INTEGER", null, false));
                columns12.put("muted", new ColumnInfo(0, 1, "muted", "INTEGER", null, true));
                columns12.put("lastMessage", new ColumnInfo(0, 1, "lastMessage", "TEXT", null, false));
                columns12.put("previewText", new ColumnInfo(0, 1, "previewText", "TEXT", null, false));
                columns12.put("welcomeMessage", new ColumnInfo(0, 1, "welcomeMessage", "TEXT", null, false));
                columns12.put("style", new ColumnInfo(0, 1, "style", "TEXT", null, false));
                columns12.put("isPinned", new ColumnInfo(0, 1, "isPinned", "INTEGER", null, true));
                columns12.put("analytics", new ColumnInfo(0, 1, "analytics", "TEXT", null, false));
                columns12.put("isAuthRequired", new ColumnInfo(0, 1, "isAuthRequired", "INTEGER", null, true));
                columns12.put("isGroupBasedAuthEnabled", new ColumnInfo(0, 1, "isGroupBasedAuthEnabled", "INTEGER", null, true));
                columns12.put("callUrl", new ColumnInfo(0, 1, "callUrl", "TEXT", null, false));
                HashSet foreignKeys12 = Strings.putColumnAndNewSet(columns12, "viewType", new ColumnInfo(0, 1, "viewType", "TEXT", null, true), 0);
                HashSet indices12 = new HashSet(0);
                TableInfo tableInfo12 = new TableInfo("groups", columns12, foreignKeys12, indices12);
                TableInfo read12 = FragmentLoadingHelper.readTableInfo(scope, "groups");
                if (!tableInfo12.equals(read12)) {
                    return new ValidationResult(Strings.concat("groups(kz.garroro.mobile.messenger.groups.data.dtos.db.GroupDb).\n Expected:\n", tableInfo12, "\n Found:\n", read12), false);
                }
                return validationResult;
            default:
                // The default branch validates variant 6, whose events layout includes
                // miniAppName. Its expected columns must not be copied from variant 3.
                HashMap columns7 = new HashMap(5);
                columns7.put("id", new ColumnInfo(1, 1, "id", "INTEGER", null, false));
                columns7.put("name", new ColumnInfo(0, 1, "name", "TEXT", null, true));
                columns7.put("miniAppName", new ColumnInfo(0, 1, "miniAppName", "TEXT", null, true));
                columns7.put("timestamp", new ColumnInfo(0, 1, "timestamp", "TEXT", null, true));
                HashSet foreignKeys7 = Strings.putColumnAndNewSet(columns7, "params", new ColumnInfo(0, 1, "params", "TEXT", null, true), 0);
                HashSet indices7 = new HashSet(0);
                TableInfo tableInfo7 = new TableInfo("events", columns7, foreignKeys7, indices7);
                TableInfo read7 = FragmentLoadingHelper.readTableInfo(scope, "events");
                if (!tableInfo7.equals(read7)) {
                    return new ValidationResult(Strings.concat("events(kz.garroro.kb_logger.impl.db.model.EventDb).\n Expected:\n", tableInfo7, "\n Found:\n", read7), false);
                }
                HashMap columns8 = new HashMap(4);
                columns8.put("mapKey", new ColumnInfo(1, 1, "mapKey", "TEXT", null, true));
                columns8.put("value", new ColumnInfo(0, 1, "value", "TEXT", null, true));
                columns8.put("isSend", new ColumnInfo(0, 1, "isSend", "INTEGER", null, true));
                HashSet foreignKeys8 = Strings.putColumnAndNewSet(columns8, "created", new ColumnInfo(0, 1, "created", "INTEGER", null, true), 0);
                HashSet indices8 = new HashSet(0);
                TableInfo tableInfo8 = new TableInfo("user_properties", columns8, foreignKeys8, indices8);
                TableInfo read8 = FragmentLoadingHelper.readTableInfo(scope, "user_properties");
                if (!tableInfo8.equals(read8)) {
                    return new ValidationResult(Strings.concat("user_properties(kz.garroro.kb_logger.impl.db.model.UserProperty).\n Expected:\n", tableInfo8, "\n Found:\n", read8), false);
                }
                return validationResult;
        }
    }
}
