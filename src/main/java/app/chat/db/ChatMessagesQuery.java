/*
 * Turns one page of stored chat messages into MessageDb objects on demand. The constructor only
 * records the query parameters, and invoke does the work against the connection it is given. It
 * prepares the SELECT, binds groupId, createdBefore and limit, resolves every column index by
 * name, then steps through the rows, building one MessageDb per row into an ArrayList. The
 * statement is closed in a finally block, and any throwable is passed on unchanged through
 * sneakyThrow.
 */
package app.chat.db;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function1;

import chat.db.MessageDb;
import kz.garroro.mobile.modules.messenger.repos.db.MapConverter;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import androidx.room.util.SQLiteStatementUtil;

/**
 * Loads one page of messages for a group as a list of MessageDb: only rows with isDeleted=0 and
 * created at or before createdBefore, newest first, at most limit rows. It is invoked with a
 * SQLiteConnection as its argument.
 */
public final class ChatMessagesQuery implements Function1 {
    /**
     * Chooses the branch in invoke: 0 takes the first case, and any other value, e.g. 1 or -1,
     * takes the default case.
     */
    public final int variant;
    /**
     * Bound to the first placeholder; when null, bindNull is used, and since groupId=NULL is never
     * true in SQL, the query then returns an empty list.
     */
    public final String groupId;
    /**
     * Inclusive upper bound on created, in the same units as the stored column: with 1000, a row
     * created at 1000 is returned and one at 1001 is not.
     */
    public final long createdBefore;
    /**
     * Bound as the LIMIT value; 0 yields an empty list, and in SQLite a negative LIMIT means no
     * upper bound.
     */
    public final int limit;

    /**
     * Stores the query parameters and nothing else. Nothing touches the database until invoke
     * runs, so one instance can be invoked again on another connection, each run preparing its own
     * statement.
     */
    public ChatMessagesQuery(ChatQueries queries, String groupId, long createdBefore, int limit, int variant) {
        this.variant = variant;
        this.groupId = groupId;
        this.createdBefore = createdBefore;
        this.limit = limit;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            int variant = this.variant;
            long createdBefore = this.createdBefore;
            // Both variants run the same query.
            switch (variant) {
                case 0:
                    {
                        int limit = this.limit;
                        // A fresh statement is prepared per call. The three placeholders take
                        // groupId, createdBefore and limit by position 1 to 3, so reordering the
                        // SQL requires reordering the binds.
                        SQLiteStatement statement = ((SQLiteConnection) obj)
                                .prepare("SELECT * FROM chat_messenger WHERE groupId=? AND created<=? AND isDeleted=0 ORDER BY created DESC LIMIT ?");
                        String groupId = this.groupId;
                        ArrayList list;
                        try {
                            if (groupId == null) {
                                statement.bindNull(1);
                            } else {
                                statement.bindText(1, groupId);
                            }
                            statement.bindLong(2, createdBefore);
                            statement.bindLong(3, limit);
                            // Column positions are resolved by name once before the loop, so the
                            // SELECT * column order does not matter. A table lacking any of these
                            // fifteen names throws here before any row is read, and the finally
                            // still closes the statement.
                            int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                            int groupIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "groupId");
                            int groupNameColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "groupName");
                            int createdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "created");
                            int updatedColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "updated");
                            int isDeletedColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isDeleted");
                            int statusColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "status");
                            int senderColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sender");
                            int senderDataColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "senderData");
                            int textColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "text");
                            int extTypeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "extType");
                            int extColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "ext");
                            int analyticsColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "analytics");
                            int actionsColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "actions");
                            int isViewedColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isViewed");
                            list = new ArrayList<>();
                            // step advances one row per call and returns false after the last, so
                            // an empty page simply leaves the list empty.
                            while (statement.step()) {
                                boolean idIsNull = statement.isNull(idColumn);
                                String actions = null;
                                String id = idIsNull ? null : statement.getText(idColumn);
                                String rowGroupId = statement.isNull(groupIdColumn) ? null : statement.getText(groupIdColumn);
                                String groupName = statement.isNull(groupNameColumn) ? null : statement.getText(groupNameColumn);
                                // created and updated are read as primitives without a null check,
                                // unlike the text columns, which map SQL NULL to Java null.
                                long created = statement.getLong(createdColumn);
                                long updated = statement.getLong(updatedColumn);
                                Integer isDeletedValue;
                                // isDeleted is kept three-valued: NULL becomes a null Boolean, and
                                // otherwise any nonzero integer is true. Given the WHERE
                                // isDeleted=0 filter, rows returned here carry false.
                                if (statement.isNull(isDeletedColumn)) {
                                    isDeletedValue = null;
                                } else {
                                    isDeletedValue = (int) statement.getLong(isDeletedColumn);
                                }
                                Boolean isDeleted = isDeletedValue == null ? null : Boolean.valueOf(isDeletedValue.intValue() != 0);
                                String status = statement.isNull(statusColumn) ? null : statement.getText(statusColumn);
                                String sender = statement.isNull(senderColumn) ? null : statement.getText(senderColumn);
                                String senderData = statement.isNull(senderDataColumn) ? null : statement.getText(senderDataColumn);
                                String text = statement.isNull(textColumn) ? null : statement.getText(textColumn);
                                String extType = statement.isNull(extTypeColumn) ? null : statement.getText(extTypeColumn);
                                String ext = statement.isNull(extColumn) ? null : statement.getText(extColumn);
                                // A new MapConverter is built for each row and receives either the
                                // stored text or null. Its return value is cast to LinkedHashMap,
                                // so a converter returning another Map type would fail the cast.
                                LinkedHashMap analytics = (LinkedHashMap) new MapConverter().fromText(statement.isNull(analyticsColumn) ? null : statement.getText(analyticsColumn));
                                if (!statement.isNull(actionsColumn)) {
                                    actions = statement.getText(actionsColumn);
                                }
                                // isViewed has no null branch and becomes a primitive boolean;
                                // e.g. a stored 1 or 2 gives true and 0 gives false.
                                boolean isViewed = (int) statement.getLong(isViewedColumn) != 0;
                                // The groupId passed here is the row's own column value rather
                                // than the bound parameter; the two are equal for every matched
                                // row.
                                list.add(new MessageDb(id, rowGroupId, groupName, created, updated, isDeleted, status, sender, senderData, text, extType, ext, analytics, actions, isViewed));
                            }
                        } finally {
                            // Runs whether the loop finishes or a getter, cast or converter
                            // throws, so the prepared statement is always closed before the list
                            // is returned or the error propagates.
                            statement.close();
                        }
                        return list;
                    }
                default:
                    {
                        int limit = this.limit;
                        // Same steps as the case 0 branch above: prepare, bind the three values by
                        // position, resolve columns by name, map rows, close in finally.
                        SQLiteStatement statement = ((SQLiteConnection) obj)
                                .prepare("SELECT * FROM chat_messenger WHERE groupId=? AND created<=? AND isDeleted=0 ORDER BY created DESC LIMIT ?");
                        String groupId = this.groupId;
                        ArrayList list;
                        try {
                            if (groupId == null) {
                                statement.bindNull(1);
                            } else {
                                statement.bindText(1, groupId);
                            }
                            statement.bindLong(2, createdBefore);
                            statement.bindLong(3, limit);
                            int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                            int groupIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "groupId");
                            int groupNameColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "groupName");
                            int createdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "created");
                            int updatedColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "updated");
                            int isDeletedColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isDeleted");
                            int statusColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "status");
                            int senderColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sender");
                            int senderDataColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "senderData");
                            int textColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "text");
                            int extTypeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "extType");
                            int extColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "ext");
                            int analyticsColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "analytics");
                            int actionsColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "actions");
                            int isViewedColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isViewed");
                            list = new ArrayList<>();
                            while (statement.step()) {
                                boolean idIsNull = statement.isNull(idColumn);
                                String actions = null;
                                String id = idIsNull ? null : statement.getText(idColumn);
                                String rowGroupId = statement.isNull(groupIdColumn) ? null : statement.getText(groupIdColumn);
                                String groupName = statement.isNull(groupNameColumn) ? null : statement.getText(groupNameColumn);
                                long created = statement.getLong(createdColumn);
                                long updated = statement.getLong(updatedColumn);
                                Integer isDeletedValue;
                                if (statement.isNull(isDeletedColumn)) {
                                    isDeletedValue = null;
                                } else {
                                    isDeletedValue = (int) statement.getLong(isDeletedColumn);
                                }
                                Boolean isDeleted = isDeletedValue == null ? null : Boolean.valueOf(isDeletedValue.intValue() != 0);
                                String status = statement.isNull(statusColumn) ? null : statement.getText(statusColumn);
                                String sender = statement.isNull(senderColumn) ? null : statement.getText(senderColumn);
                                String senderData = statement.isNull(senderDataColumn) ? null : statement.getText(senderDataColumn);
                                String text = statement.isNull(textColumn) ? null : statement.getText(textColumn);
                                String extType = statement.isNull(extTypeColumn) ? null : statement.getText(extTypeColumn);
                                String ext = statement.isNull(extColumn) ? null : statement.getText(extColumn);
                                LinkedHashMap analytics = (LinkedHashMap) new MapConverter().fromText(statement.isNull(analyticsColumn) ? null : statement.getText(analyticsColumn));
                                if (!statement.isNull(actionsColumn)) {
                                    actions = statement.getText(actionsColumn);
                                }
                                boolean isViewed = (int) statement.getLong(isViewedColumn) != 0;
                                list.add(new MessageDb(id, rowGroupId, groupName, created, updated, isDeleted, status, sender, senderData, text, extType, ext, analytics, actions, isViewed));
                            }
                        } finally {
                            statement.close();
                        }
                        return list;
                    }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; writing throw in front of it ends this path without a
            // return value. Checked exceptions pass to the caller of invoke as they are, not
            // wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter is unchecked and erased, so no conversion happens at run
        // time and the original throwable object is thrown.
        throw (T) thrown;
    }
}
