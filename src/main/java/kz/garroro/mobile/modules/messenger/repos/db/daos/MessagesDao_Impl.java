/*
 * Persists chat messages in the messages table, and in the active_notification table the messageID
 * and grpID pairs that record which messages currently show a notification. The constructor builds
 * two upsert adapters and four reusable statements for the fixed DELETE and UPDATE queries. It
 * also creates one analytics map converter and one attachments list converter, which both the
 * binder and the row reader use. Every write, including the variable-length deletes that share
 * deleteIn, runs in its own transaction and commits only after its statement completes. Message
 * reads bind a pooled query and pass it to queryMessages, which turns each row into a MessageDb
 * and releases the query.
 */
package kz.garroro.mobile.modules.messenger.repos.db.daos;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kz.garroro.mobile.modules.messenger.repos.db.ListStringConverter;
import kz.garroro.mobile.modules.messenger.repos.db.MapConverter;
import kz.garroro.mobile.modules.messenger.repos.db.entities.ActiveNotification;
import kz.garroro.mobile.modules.messenger.repos.db.entities.MessageDb;

/**
 * Room data-access implementation for the `messages` and `active_notification` tables, in the form
 * of GroupsDao_Impl: writes run in their own transaction, reads go through DBUtil.query.
 */
public final class MessagesDao_Impl implements MessagesDao {
    private final RoomDatabase __db;
    /**
     * Upserts full message rows. A row that clashes with the table's key is replaced wholesale, so
     * the incoming viewed flag overwrites the stored one.
     */
    private final EntityInsertionAdapter<MessageDb> __insertionAdapterOfMessageDb;
    /**
     * Records a messageID and grpID pair. A clash with the table's key replaces the old pair.
     */
    private final EntityInsertionAdapter<ActiveNotification> __insertionAdapterOfActiveNotification;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllMessages;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllActiveNotifications;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllUserMessages;
    /**
     * Marks a single message as viewed; used by messageViewed.
     */
    private final SharedSQLiteStatement __preparedStmtOfMessageViewed;
    /**
     * Each DAO has one instance of each converter. The insertion binder and queryMessages both use
     * them, so stored text is written and parsed by the same pair of methods.
     */
    private final MapConverter __mapConverter = new MapConverter();
    private final ListStringConverter __listStringConverter = new ListStringConverter();

    public MessagesDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMessageDb = new EntityInsertionAdapter<MessageDb>(__db) {
            @Override
            public String createQuery() {
                // bind fills the fourteen placeholders in exactly this column order. Adding a
                // column means changing this list, bind and queryMessages together.
                return "INSERT OR REPLACE INTO `messages` (`id`,`groupId`,`created`,`updated`,`iconUrl`,`sender`,`text`,`style`,`extType`,`ext`,`forDevice`,`analytics`,`viewed`,`attachments`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final MessageDb value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                }
                else {
                    statement.bindString(1, value.getId());
                }
                if (value.getGroupId() == null) {
                    statement.bindNull(2);
                }
                else {
                    statement.bindString(2, value.getGroupId());
                }
                // created and updated are primitive longs and are bound without a null check.
                statement.bindLong(3, value.getCreated());
                statement.bindLong(4, value.getUpdated());
                if (value.getIconUrl() == null) {
                    statement.bindNull(5);
                }
                else {
                    statement.bindString(5, value.getIconUrl());
                }
                if (value.getSender() == null) {
                    statement.bindNull(6);
                }
                else {
                    statement.bindString(6, value.getSender());
                }
                if (value.getText() == null) {
                    statement.bindNull(7);
                }
                else {
                    statement.bindString(7, value.getText());
                }
                if (value.getStyle() == null) {
                    statement.bindNull(8);
                }
                else {
                    statement.bindString(8, value.getStyle());
                }
                if (value.getExtType() == null) {
                    statement.bindNull(9);
                }
                else {
                    statement.bindString(9, value.getExtType());
                }
                if (value.getExt() == null) {
                    statement.bindNull(10);
                }
                else {
                    statement.bindString(10, value.getExt());
                }
                // Booleans are stored as 1 or 0; queryMessages turns any non-zero value back into
                // true.
                statement.bindLong(11, value.getForDevice() ? 1 : 0);
                // The analytics map goes through MapConverter. If the converter returns null, the
                // column gets SQL NULL.
                final String _tmp = __mapConverter.mapToText(value.getAnalytics());
                if (_tmp == null) {
                    statement.bindNull(12);
                }
                else {
                    statement.bindString(12, _tmp);
                }
                statement.bindLong(13, value.getViewed() ? 1 : 0);
                // Attachments are stored as one text value built by ListStringConverter.
                final String _tmp_1 = __listStringConverter.listToText(value.getAttachments());
                if (_tmp_1 == null) {
                    statement.bindNull(14);
                }
                else {
                    statement.bindString(14, _tmp_1);
                }
            }
        };
        this.__insertionAdapterOfActiveNotification = new EntityInsertionAdapter<ActiveNotification>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `active_notification` (`messageID`,`grpID`) VALUES (?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final ActiveNotification value) {
                if (value.getMessageId() == null) {
                    statement.bindNull(1);
                }
                else {
                    statement.bindString(1, value.getMessageId());
                }
                if (value.getGroupId() == null) {
                    statement.bindNull(2);
                }
                else {
                    statement.bindString(2, value.getGroupId());
                }
            }
        };
        this.__preparedStmtOfDeleteAllMessages = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes the messages of one group. Their active_notification rows are left in
                // place.
                return "DELETE FROM messages WHERE groupId = ?";
            }
        };
        this.__preparedStmtOfDeleteAllActiveNotifications = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Clears every active_notification row, across all groups.
                return "DELETE FROM active_notification";
            }
        };
        this.__preparedStmtOfDeleteAllUserMessages = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Unlike deleteAllMessages this has no WHERE clause, so the messages of every
                // group are removed.
                return "DELETE FROM messages";
            }
        };
        this.__preparedStmtOfMessageViewed = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The viewed = 0 condition means a repeat call changes no row.
                return "UPDATE messages SET viewed = 1 WHERE id = ? AND viewed = 0";
            }
        };
    }

    @Override
    public void mergeMessages(final MessageDb... messageDbs) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // All messages of one call land in a single transaction, so a failing row rolls back
            // the whole batch.
            this.__insertionAdapterOfMessageDb.insert(messageDbs);
            this.__db.setTransactionSuccessful();
        }
        finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Follows the same single-transaction pattern as mergeMessages, for the notification pairs.
     */
    @Override
    public void mergeActiveNotification(final ActiveNotification... activeNotification) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfActiveNotification.insert(activeNotification);
            this.__db.setTransactionSuccessful();
        }
        finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteAllMessages(final String groupId) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAllMessages.acquire();
        // A null groupId binds NULL, which matches no row under "=", so nothing is deleted.
        if (groupId == null) {
            _stmt.bindNull(1);
        }
        else {
            _stmt.bindString(1, groupId);
        }
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        }
        finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAllMessages.release(_stmt);
        }
    }

    /**
     * This statement takes no argument, so the acquired statement runs as is.
     */
    @Override
    public void deleteAllActiveNotifications() {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAllActiveNotifications.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        }
        finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAllActiveNotifications.release(_stmt);
        }
    }

    @Override
    public void deleteAllUserMessages() {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAllUserMessages.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        }
        finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAllUserMessages.release(_stmt);
        }
    }

    /**
     * The row count from executeUpdateDelete is discarded, so a caller cannot tell whether the
     * message was already viewed.
     */
    @Override
    public void messageViewed(final String msgId) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfMessageViewed.acquire();
        if (msgId == null) {
            // The same applies to a null msgId: no row is marked.
            _stmt.bindNull(1);
        }
        else {
            _stmt.bindString(1, msgId);
        }
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        }
        finally {
            this.__db.endTransaction();
            this.__preparedStmtOfMessageViewed.release(_stmt);
        }
    }

    @Override
    public List<MessageDb> loadMessagesPartly(final String groupId, final long lastMsgDate, final int count) {
        final String _sql = "SELECT * FROM messages WHERE groupId = ? AND created < ? ORDER BY created DESC LIMIT ?";
        // Three arguments: the group, the exclusive upper bound on created and the row limit.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        if (groupId == null) {
            _statement.bindNull(1);
        }
        else {
            _statement.bindString(1, groupId);
        }
        _statement.bindLong(2, lastMsgDate);
        // Example: lastMsgDate 1000 and count 20 return up to 20 messages of the group created
        // before 1000, newest first. Passing the oldest created of that page as the next
        // lastMsgDate yields the page before it. In SQLite a negative LIMIT means no limit.
        _statement.bindLong(3, count);
        return queryMessages(_statement);
    }

    @Override
    public MessageDb getMessage(final String msgID) {
        final String _sql = "SELECT * FROM messages WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (msgID == null) {
            _statement.bindNull(1);
        }
        else {
            _statement.bindString(1, msgID);
        }
        final List<MessageDb> _result = queryMessages(_statement);
        // Returns the first matching row, or null when no message has this id.
        return _result.isEmpty() ? null : _result.get(0);
    }

    @Override
    public MessageDb getLastMessage(final String grpID) {
        // Returns the newest message by created, or null for a group with no messages.
        final String _sql = "SELECT * FROM messages WHERE groupId = ? ORDER BY created DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (grpID == null) {
            _statement.bindNull(1);
        }
        else {
            _statement.bindString(1, grpID);
        }
        final List<MessageDb> _result = queryMessages(_statement);
        return _result.isEmpty() ? null : _result.get(0);
    }

    @Override
    public List<MessageDb> getMessagesAfterSyncDate(final String grpID, final long syncDate) {
        // The comparison is strict, so a message whose updated equals syncDate is not returned.
        // Without ORDER BY the rows come in no set order.
        final String _sql = "SELECT * FROM messages WHERE groupId = ? AND updated > ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        if (grpID == null) {
            _statement.bindNull(1);
        }
        else {
            _statement.bindString(1, grpID);
        }
        _statement.bindLong(2, syncDate);
        return queryMessages(_statement);
    }

    /**
     * Runs a SELECT * on messages and reads every row; the acquired query is released afterwards.
     */
    private List<MessageDb> queryMessages(final RoomSQLiteQuery _statement) {
        // This one check covers every message read that passes through this helper.
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Columns are found by name, so the layout of SELECT * does not matter. A missing
            // column throws.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
            final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
            final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
            final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
            final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
            final int _cursorIndexOfExtType = CursorUtil.getColumnIndexOrThrow(_cursor, "extType");
            final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
            final int _cursorIndexOfForDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "forDevice");
            final int _cursorIndexOfAnalytics = CursorUtil.getColumnIndexOrThrow(_cursor, "analytics");
            final int _cursorIndexOfViewed = CursorUtil.getColumnIndexOrThrow(_cursor, "viewed");
            final int _cursorIndexOfAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "attachments");
            final List<MessageDb> _result = new ArrayList<MessageDb>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
                // created and updated are read as primitives, so a NULL cell would read as 0.
                final long _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
                final long _tmpUpdated = _cursor.getLong(_cursorIndexOfUpdated);
                final String _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
                final String _tmpSender = _cursor.getString(_cursorIndexOfSender);
                final String _tmpText = _cursor.getString(_cursorIndexOfText);
                final String _tmpStyle = _cursor.getString(_cursorIndexOfStyle);
                final String _tmpExtType = _cursor.getString(_cursorIndexOfExtType);
                final String _tmpExt = _cursor.getString(_cursorIndexOfExt);
                final boolean _tmpForDevice = _cursor.getInt(_cursorIndexOfForDevice) != 0;
                final String _tmp = _cursor.getString(_cursorIndexOfAnalytics);
                // Analytics and attachments are parsed back by the same converter instances that
                // wrote them in bind.
                final Map<String, String> _tmpAnalytics = this.__mapConverter.fromText(_tmp);
                final boolean _tmpViewed = _cursor.getInt(_cursorIndexOfViewed) != 0;
                final String _tmp_1 = _cursor.getString(_cursorIndexOfAttachments);
                final List<String> _tmpAttachments = this.__listStringConverter.fromText(_tmp_1);
                _result.add(new MessageDb(_tmpId, _tmpGroupId, _tmpCreated, _tmpUpdated, _tmpIconUrl, _tmpSender, _tmpText, _tmpStyle, _tmpExtType, _tmpExt, _tmpForDevice, _tmpAnalytics, _tmpViewed, _tmpAttachments));
            }
            return _result;
        }
        finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<ActiveNotification> getActiveNotifications(final String grpID) {
        // Lists the stored pairs for one group, for example one entry per message of group "g1"
        // that has a notification. The result is an empty list when there are none.
        final String _sql = "SELECT * FROM active_notification WHERE grpID = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (grpID == null) {
            _statement.bindNull(1);
        }
        else {
            _statement.bindString(1, grpID);
        }
        // This read maps the two-column active_notification layout itself instead of going through
        // queryMessages.
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageID");
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "grpID");
            final List<ActiveNotification> _result = new ArrayList<ActiveNotification>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
                final String _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
                _result.add(new ActiveNotification(_tmpMessageId, _tmpGroupId));
            }
            return _result;
        }
        finally {
            // The cursor and the pooled query are both freed even when reading a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int getGroupMessagesCount(final String groupId) {
        // COUNT(*) returns one row even for a group with no messages, giving 0.
        final String _sql = "SELECT COUNT(*) FROM messages WHERE groupId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (groupId == null) {
            _statement.bindNull(1);
        }
        else {
            _statement.bindString(1, groupId);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _result;
            // moveToFirst is false only for a cursor with no rows, which then counts as 0.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            }
            else {
                _result = 0;
            }
            return _result;
        }
        finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteMessagesByMsgID(final List<String> msgIDs) {
        // Both list deletes share deleteIn and differ only in the table and column before "IN (".
        deleteIn("DELETE FROM messages WHERE id IN (", msgIDs);
    }

    @Override
    public void deleteActiveNotification(final List<String> msgIDs) {
        deleteIn("DELETE FROM active_notification WHERE messageID IN (", msgIDs);
    }

    /**
     * One bound argument per id, as in GroupsDao_Impl.deleteGroupsById; an empty list deletes
     * nothing.
     */
    private void deleteIn(final String _prefix, final List<String> _ids) {
        // Example: the prefix "DELETE FROM messages WHERE id IN (" with ids ["m1", "m2"] becomes
        // "DELETE FROM messages WHERE id IN (?,?)", binding "m1" at index 1 and "m2" at 2.
        this.__db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append(_prefix);
        StringUtil.appendPlaceholders(_stringBuilder, _ids.size());
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The statement is compiled on each call because the placeholder count follows the list
        // size. No shared statement is involved, so nothing is released.
        final SupportSQLiteStatement _stmt = this.__db.compileStatement(_sql);
        int _argIndex = 1;
        for (final String _item : _ids) {
            if (_item == null) {
                // A null id binds NULL, which never matches in an IN test.
                _stmt.bindNull(_argIndex);
            }
            else {
                _stmt.bindString(_argIndex, _item);
            }
            ++_argIndex;
        }
        this.__db.beginTransaction();
        try {
            // Runs in one transaction, so either every listed row goes or none does.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        }
        finally {
            this.__db.endTransaction();
        }
    }
}
