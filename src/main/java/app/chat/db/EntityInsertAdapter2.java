/*
 * Supplies the SQL and parameter binding for inserting rows into seven tables, with the type given
 * at construction selecting the table in both createQuery and bind. For each entity the caller
 * prepares the createQuery text and calls bind. bind writes fields by 1-based position in the
 * exact column order of that INSERT, binding NULL for null references. Types 0, 1, 2, 4 and 5, and
 * any value above 6 or below 0, use INSERT OR REPLACE, while 3 and 6 use INSERT OR ABORT.
 */
package app.chat.db;

import app.analytics20.EventDb;
import app.analytics20.UserProperty;
import app.message.db.MessageSyncDataDb;
import app.message.db.MessageTransferReplyDb;
import chat.db.ChatSyncDataDb;
import androidx.sqlite.SQLiteStatement;
import db.entity.BatchCountEntity;
import eventstore.EventEntity;
import androidx.room.EntityInsertAdapter;
import kz.garroro.mobile.badges.data.dtos.BadgeEntity;

public final class EntityInsertAdapter2 extends EntityInsertAdapter {
    /**
     * Must stay the same between createQuery and bind. The object passed to bind must be the class
     * its case casts to, otherwise a ClassCastException is thrown.
     */
    public final int type;

    public EntityInsertAdapter2(int type) {
        this.type = type;
    }

    @Override
    public final void bind(SQLiteStatement statement, Object obj) {
        switch (this.type) {
            case 0:
                {
                    ChatSyncDataDb syncData = (ChatSyncDataDb) obj;
                    String groupId = syncData.getGroupId();
                    if (groupId == null) {
                        statement.bindNull(1);
                    } else {
                        statement.bindText(1, groupId);
                    }
                    // syncTimestamp is a primitive long and is bound directly. Under OR REPLACE,
                    // an insert that conflicts on a unique or primary key column replaces the
                    // earlier row instead of failing.
                    statement.bindLong(2, syncData.getSyncTimestamp());
                    return;
                }
            case 1:
                {
                    BatchCountEntity batchCount = (BatchCountEntity) obj;
                    // A null id is bound as SQL NULL rather than skipped, so every insert fills
                    // all five placeholders.
                    Long id = batchCount.getId();
                    if (id == null) {
                        statement.bindNull(1);
                    } else {
                        statement.bindLong(1, id);
                    }
                    String priority = batchCount.getPriority();
                    if (priority == null) {
                        statement.bindNull(2);
                    } else {
                        statement.bindText(2, priority);
                    }
                    String channel = batchCount.getChannel();
                    if (channel == null) {
                        statement.bindNull(3);
                    } else {
                        statement.bindText(3, channel);
                    }
                    // batchSize and batchCount are bound as longs with no null check.
                    statement.bindLong(4, batchCount.getBatchSize());
                    statement.bindLong(5, batchCount.getBatchCount());
                    return;
                }
            case 2:
                {
                    // Fills the same seven columns, in the same order, as the first seven binds of
                    // the badges UPDATE in EntityDeleteOrUpdateAdapter, without the two WHERE
                    // keys.
                    BadgeEntity entity = (BadgeEntity) obj;
                    if (entity.getGroupId() == null) {
                        statement.bindNull(1);
                    } else {
                        statement.bindText(1, entity.getGroupId());
                    }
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
                    return;
                }
            case 3:
                {
                    // Both case 3 and case 6 write to the events table but with different column
                    // lists: this one stores isAws and no miniAppName, and case 6 the reverse.
                    EventEntity event = (EventEntity) obj;
                    Integer id = event.id;
                    if (id == null) {
                        statement.bindNull(1);
                    } else {
                        statement.bindLong(1, id.intValue());
                    }
                    String name = event.name;
                    if (name == null) {
                        statement.bindNull(2);
                    } else {
                        statement.bindText(2, name);
                    }
                    String timestamp = event.timestamp;
                    if (timestamp == null) {
                        statement.bindNull(3);
                    } else {
                        statement.bindText(3, timestamp);
                    }
                    // The boolean isAws is stored as integer 1 or 0, since SQLite has no boolean
                    // type.
                    statement.bindLong(4, (long) (event.isAws ? 1 : 0));
                    String params = event.params;
                    if (params == null) {
                        statement.bindNull(5);
                    } else {
                        statement.bindText(5, params);
                    }
                    return;
                }
            case 4:
                {
                    MessageSyncDataDb syncData = (MessageSyncDataDb) obj;
                    String groupId = syncData.getGroupId();
                    if (groupId == null) {
                        statement.bindNull(1);
                    } else {
                        statement.bindText(1, groupId);
                    }
                    String organizationId = syncData.getOrganizationId();
                    if (organizationId == null) {
                        statement.bindNull(2);
                    } else {
                        statement.bindText(2, organizationId);
                    }
                    // readTimestamp is a primitive and always bound, while groupId and
                    // organizationId, both strings here, can be NULL.
                    statement.bindLong(3, syncData.getReadTimestamp());
                    return;
                }
            case 5:
                {
                    // Only the message id is stored, one column per row.
                    String messageId = ((MessageTransferReplyDb) obj).getMessageId();
                    if (messageId == null) {
                        statement.bindNull(1);
                    } else {
                        statement.bindText(1, messageId);
                    }
                    return;
                }
            case 6:
                {
                    // Getters return boxed or String values, each checked for null before binding;
                    // id is an Integer widened to long.
                    EventDb event = (EventDb) obj;
                    Integer id = event.getId();
                    if (id == null) {
                        statement.bindNull(1);
                    } else {
                        statement.bindLong(1, id.intValue());
                    }
                    String name = event.getName();
                    if (name == null) {
                        statement.bindNull(2);
                    } else {
                        statement.bindText(2, name);
                    }
                    String miniAppName = event.getMiniAppName();
                    if (miniAppName == null) {
                        statement.bindNull(3);
                    } else {
                        statement.bindText(3, miniAppName);
                    }
                    String timestamp = event.getTimestamp();
                    if (timestamp == null) {
                        statement.bindNull(4);
                    } else {
                        statement.bindText(4, timestamp);
                    }
                    String params = event.getParams();
                    if (params == null) {
                        statement.bindNull(5);
                    } else {
                        statement.bindText(5, params);
                    }
                    return;
                }
            default:
                {
                    // Any type not matched above, including negative values, lands here and must
                    // therefore receive a UserProperty.
                    UserProperty property = (UserProperty) obj;
                    String mapKey = property.getMapKey();
                    if (mapKey == null) {
                        statement.bindNull(1);
                    } else {
                        statement.bindText(1, mapKey);
                    }
                    String value = property.getValue();
                    if (value == null) {
                        statement.bindNull(2);
                    } else {
                        statement.bindText(2, value);
                    }
                    // isSend is stored as 1 or 0 and created as a long, neither nullable here.
                    statement.bindLong(3, (long) (property.isSend() ? 1 : 0));
                    statement.bindLong(4, property.getCreated());
                    return;
                }
        }
    }

    @Override
    public final String createQuery() {
        switch (type) {
            case 0:
                // The returned SQL's column list defines the 1-based indices bind uses for the
                // same type, so adding a column means changing both switches.
                return "INSERT OR REPLACE INTO `chat_messenger_sync_data` (`groupId`,`syncTimestamp`) VALUES (?,?)";
            case 1:
                return "INSERT OR REPLACE INTO `batch_count_table` (`id`,`priority`,`channel`,`batchSize`,`batchCount`) VALUES (?,?,?,?,?)";
            case 2:
                return "INSERT OR REPLACE INTO `badges` (`groupId`,`organizationId`,`tag`,`appCount`,`groupCount`,`miniAppCount`,`navbarCount`) VALUES (?,?,?,?,?,?,?)";
            case 3:
                // Under OR ABORT, a constraint violation makes this statement fail and undoes its
                // changes instead of replacing the existing row.
                return "INSERT OR ABORT INTO `events` (`id`,`name`,`timestamp`,`isAws`,`params`) VALUES (?,?,?,?,?)";
            case 4:
                return "INSERT OR REPLACE INTO `messenger_sync_data` (`groupId`,`organizationId`,`readTimestamp`) VALUES (?,?,?)";
            case 5:
                return "INSERT OR REPLACE INTO `messenger_transfer_reply` (`messageId`) VALUES (?)";
            case 6:
                return "INSERT OR ABORT INTO `events` (`id`,`name`,`miniAppName`,`timestamp`,`params`) VALUES (?,?,?,?,?)";
            default:
                return "INSERT OR REPLACE INTO `user_properties` (`mapKey`,`value`,`isSend`,`created`) VALUES (?,?,?,?)";
        }
    }
}
