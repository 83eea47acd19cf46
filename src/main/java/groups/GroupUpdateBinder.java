/*
 * Binds one GroupDb to the Room update statement built by createQuery, filling its 22 positional
 * parameters. Parameters 1 to 20 follow the SET columns in order. Parameters 21 and 22 repeat the
 * id and organizationId read at the start to fill the WHERE clause. The row is therefore found by
 * its existing key, and the key columns are rewritten with the same values.
 */
package groups;

import app.group.db.GroupDb;
import app.net.AppUtils;
import androidx.sqlite.SQLiteStatement;
import androidx.room.EntityDeleteOrUpdateAdapter;

public final class GroupUpdateBinder extends EntityDeleteOrUpdateAdapter {
    public final EntityConverters owner;

    public GroupUpdateBinder(EntityConverters entityConverters) {
        this.owner = entityConverters;
    }

    /**
     * Nullable strings and Longs bind NULL when absent, booleans bind as 1 or 0, and counter is
     * bound as a long. type and viewType are converted by EntityConverters and bound as text, with
     * no null branch.
     */
    @Override
    public final void bind(SQLiteStatement databaseStatement, Object obj) {
        GroupDb groupDb = (GroupDb) obj;
        String id = groupDb.getId();
        if (id == null) {
            databaseStatement.bindNull(1);
        } else {
            databaseStatement.bindText(1, id);
        }
        String organizationId = groupDb.getOrganizationId();
        if (organizationId == null) {
            databaseStatement.bindNull(2);
        } else {
            databaseStatement.bindText(2, organizationId);
        }
        this.owner.getClass();
        databaseStatement.bindText(3, EntityConverters.groupTypeToString(groupDb.getType()));
        String code = groupDb.getCode();
        if (code == null) {
            databaseStatement.bindNull(4);
        } else {
            databaseStatement.bindText(4, code);
        }
        String title = groupDb.getTitle();
        if (title == null) {
            databaseStatement.bindNull(5);
        } else {
            databaseStatement.bindText(5, title);
        }
        databaseStatement.bindLong(6, (long) groupDb.getCounter());
        Long lastReadMessageCreated = groupDb.getLastReadMessageCreated();
        if (lastReadMessageCreated == null) {
            databaseStatement.bindNull(7);
        } else {
            databaseStatement.bindLong(7, lastReadMessageCreated.longValue());
        }
        Long updated = groupDb.getUpdated();
        if (updated == null) {
            databaseStatement.bindNull(8);
        } else {
            databaseStatement.bindLong(8, updated.longValue());
        }
        Long created = groupDb.getCreated();
        if (created == null) {
            databaseStatement.bindNull(9);
        } else {
            databaseStatement.bindLong(9, created.longValue());
        }
        // For example, a muted, unpinned group binds 1 at index 10 and 0 at index 15.
        databaseStatement.bindLong(10, groupDb.getMuted() ? 1 : 0);
        String lastMessage = groupDb.getLastMessage();
        if (lastMessage == null) {
            databaseStatement.bindNull(11);
        } else {
            databaseStatement.bindText(11, lastMessage);
        }
        String previewText = groupDb.getPreviewText();
        if (previewText == null) {
            databaseStatement.bindNull(12);
        } else {
            databaseStatement.bindText(12, previewText);
        }
        String welcomeMessage = groupDb.getWelcomeMessage();
        if (welcomeMessage == null) {
            databaseStatement.bindNull(13);
        } else {
            databaseStatement.bindText(13, welcomeMessage);
        }
        String style = groupDb.getStyle();
        if (style == null) {
            databaseStatement.bindNull(14);
        } else {
            databaseStatement.bindText(14, style);
        }
        databaseStatement.bindLong(15, groupDb.isPinned() ? 1 : 0);
        // analytics is stored as JSON text from AppUtils.mapToJson. A null result binds NULL
        // instead of text.
        String claimsToJson = AppUtils.mapToJson(groupDb.getAnalytics());
        if (claimsToJson == null) {
            databaseStatement.bindNull(16);
        } else {
            databaseStatement.bindText(16, claimsToJson);
        }
        databaseStatement.bindLong(17, groupDb.isAuthRequired() ? 1 : 0);
        databaseStatement.bindLong(18, groupDb.isGroupBasedAuthEnabled() ? 1 : 0);
        String callUrl = groupDb.getCallUrl();
        if (callUrl == null) {
            databaseStatement.bindNull(19);
        } else {
            databaseStatement.bindText(19, callUrl);
        }
        databaseStatement.bindText(20, EntityConverters.viewTypeToString(groupDb.getViewType()));
        // These WHERE values must match parameters 1 and 2. SQL's = never matches NULL, so a
        // GroupDb with a null id or a null organizationId updates no row.
        if (id == null) {
            databaseStatement.bindNull(21);
        } else {
            databaseStatement.bindText(21, id);
        }
        if (organizationId == null) {
            databaseStatement.bindNull(22);
        } else {
            databaseStatement.bindText(22, organizationId);
        }
    }

    /**
     * OR ABORT makes a constraint violation stop this statement and undo its own changes, and it
     * reports an error to the caller instead of replacing or skipping the row.
     */
    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `groups` SET `id` = ?,`organizationId` = ?,`type` = ?,`code` = ?,`title` = ?,`counter` = ?,`lastReadMessageCreated` = ?,`updated` = ?,`created` = ?,`muted` = ?,`lastMessage` = ?,`previewText` = ?,`welcomeMessage` = ?,`style` = ?,`isPinned` = ?,`analytics` = ?,`isAuthRequired` = ?,`isGroupBasedAuthEnabled` = ?,`callUrl` = ?,`viewType` = ? WHERE `id` = ? AND `organizationId` = ?";
    }
}
