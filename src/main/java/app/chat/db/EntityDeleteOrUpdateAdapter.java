/*
 * Supplies the SQL and parameter binding for deleting or updating single rows in four tables, with
 * the int type chosen at construction picking both. The caller uses createQuery for the statement
 * text and bind to fill its placeholders for each entity. The two switches must therefore map the
 * same type to the same table and object class: 0 is chat_messenger, 1 is analytics_event, 2 is
 * badges, and anything else is messenger.
 */
package app.chat.db;

import androidx.sqlite.SQLiteStatement;
import db.entity.EventEntity;
import kz.garroro.mobile.badges.data.dtos.BadgeEntity;

public final class EntityDeleteOrUpdateAdapter extends androidx.room.EntityDeleteOrUpdateAdapter {
    /**
     * Fixed per instance; passing bind an object of a class other than the one its case casts to
     * throws ClassCastException.
     */
    public final int type;

    public EntityDeleteOrUpdateAdapter(int type) {
        this.type = type;
    }

    @Override
    public final void bind(SQLiteStatement statement, Object obj) {
        switch (type) {
            case 0:
                {
                    // Deletes match on id alone, so a null id binds NULL and, since id = NULL is
                    // never true in SQL, deletes nothing.
                    String id = ((chat.db.MessageDb) obj).getId();
                    if (id == null) {
                        statement.bindNull(1);
                    } else {
                        statement.bindText(1, id);
                    }
                    return;
                }
            case 1:
                {
                    Long id = ((EventEntity) obj).getId();
                    if (id == null) {
                        statement.bindNull(1);
                    } else {
                        statement.bindLong(1, id);
                    }
                    return;
                }
            case 2:
                {
                    BadgeEntity entity = (BadgeEntity) obj;
                    if (entity.getGroupId() == null) {
                        statement.bindNull(1);
                    } else {
                        statement.bindText(1, entity.getGroupId());
                    }
                    // organizationId is a primitive, so it is bound without a null check.
                    statement.bindLong(2, entity.getOrganizationId());
                    if (entity.getTag() == null) {
                        statement.bindNull(3);
                    } else {
                        statement.bindText(3, entity.getTag());
                    }
                    statement.bindLong(4, entity.getAppCount());
                    statement.bindLong(5, entity.getGroupCount());
                    statement.bindLong(6, entity.getMiniAppCount());
                    statement.bindLong(7, entity.getNavbarCount());
                    // Key columns for the WHERE clause
                    if (entity.getGroupId() == null) {
                        statement.bindNull(8);
                    } else {
                        statement.bindText(8, entity.getGroupId());
                    }
                    // The WHERE keys come from the same entity as the SET values. The update
                    // therefore finds the row by its current groupId and organizationId and
                    // rewrites the count columns, while the key columns end up unchanged.
                    statement.bindLong(9, entity.getOrganizationId());
                    return;
                }
            default:
                {
                    String id = ((app.message.db.MessageDb) obj).getId();
                    if (id == null) {
                        statement.bindNull(1);
                    } else {
                        statement.bindText(1, id);
                    }
                    return;
                }
        }
    }

    @Override
    public final String createQuery() {
        switch (type) {
            case 0:
                return "DELETE FROM `chat_messenger` WHERE `id` = ?";
            case 1:
                return "DELETE FROM `analytics_event` WHERE `id` = ?";
            case 2:
                return "UPDATE OR ABORT `badges` SET `groupId` = ?,`organizationId` = ?,`tag` = ?,`appCount` = ?,`groupCount` = ?,`miniAppCount` = ?,`navbarCount` = ? WHERE `groupId` = ? AND `organizationId` = ?";
            default:
                return "DELETE FROM `messenger` WHERE `id` = ?";
        }
    }
}
