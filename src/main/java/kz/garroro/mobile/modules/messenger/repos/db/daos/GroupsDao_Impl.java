/*
 * Stores and reads messenger groups in a Room database. Writes either go through the three entity
 * adapters (upsert, delete, update) or through three reusable shared statements, and each write
 * runs in its own transaction. Reads run SQL queries and map each cursor row, by column name, into
 * GroupDb, GroupWithLastMessage or GroupMessage objects. The database handle, the adapters, the
 * statements and one MapConverter are built once in the constructor and shared by every call. Each
 * method asserts it is not inside a suspending Room transaction before it touches the database.
 */
package kz.garroro.mobile.modules.messenger.repos.db.daos;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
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

import kz.garroro.mobile.modules.messenger.repos.db.MapConverter;
import kz.garroro.mobile.modules.messenger.repos.db.entities.GroupDb;
import kz.garroro.mobile.modules.messenger.repos.db.entities.GroupMessage;
import kz.garroro.mobile.modules.messenger.repos.db.entities.GroupWithLastMessage;

public final class GroupsDao_Impl implements GroupsDao {
    private final RoomDatabase __db;
    /**
     * Upserts whole GroupDb rows for mergeGroups. It is compiled once and reused for every element
     * of the varargs array.
     */
    private final EntityInsertionAdapter<GroupDb> __insertionAdapterOfGroupDb;
    /**
     * Deletes rows keyed only by the group id. It is used by deleteGroups.
     */
    private final EntityDeletionOrUpdateAdapter<GroupDb> __deletionAdapterOfGroupDb;
    /**
     * Rewrites every column of a row matched by id. It is used by updateGroups.
     */
    private final EntityDeletionOrUpdateAdapter<GroupDb> __updateAdapterOfGroupDb;
    /**
     * The shared statements below are acquired for one call and released in that call's finally
     * block, so a single compiled statement is reused across calls.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllGroups;
    private final SharedSQLiteStatement __preparedStmtOfUpdateGroupSetHasMore;
    private final SharedSQLiteStatement __preparedStmtOfUpdateGroupsState;
    /**
     * Turns the messages analytics text column back into a Map<String, String>. Only the two
     * joined last-message reads use it.
     */
    private final MapConverter __mapConverter = new MapConverter();
    
    public GroupsDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfGroupDb = new EntityInsertionAdapter<GroupDb>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE makes a row that conflicts on a unique key be replaced rather
                // than rejected. This is what gives mergeGroups its insert-or-overwrite behaviour.
                return "INSERT OR REPLACE INTO `groups` (`id`,`name`,`updated`,`muted`,`bgColor`,`iconUrl`,`lastMessageId`,`syncUpdated`,`hasMore`) VALUES (?,?,?,?,?,?,?,?,?)";
            }
            
            @Override
            public void bind(final SupportSQLiteStatement statement, final GroupDb value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                }
                else {
                    statement.bindString(1, value.getId());
                }
                if (value.getName() == null) {
                    statement.bindNull(2);
                }
                else {
                    statement.bindString(2, value.getName());
                }
                statement.bindLong(3, value.getUpdated());
                statement.bindLong(4, value.getMuted() ? 1 : 0);
                if (value.getBgColor() == null) {
                    statement.bindNull(5);
                }
                else {
                    statement.bindString(5, value.getBgColor());
                }
                if (value.getIconUrl() == null) {
                    statement.bindNull(6);
                }
                else {
                    statement.bindString(6, value.getIconUrl());
                }
                if (value.getLastMessageId() == null) {
                    statement.bindNull(7);
                }
                else {
                    statement.bindString(7, value.getLastMessageId());
                }
                statement.bindLong(8, value.getSyncUpdated());
                statement.bindLong(9, value.getHasMore() ? 1 : 0);
            }
        };
        this.__deletionAdapterOfGroupDb = new EntityDeletionOrUpdateAdapter<GroupDb>(__db) {
            @Override
            public String createQuery() {
                // Only getId of each passed group matters. Other fields are ignored, and an id
                // with no matching row deletes nothing.
                return "DELETE FROM `groups` WHERE `id` = ?";
            }
            
            @Override
            public void bind(final SupportSQLiteStatement statement, final GroupDb value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                }
                else {
                    statement.bindString(1, value.getId());
                }
            }
        };
        this.__updateAdapterOfGroupDb = new EntityDeletionOrUpdateAdapter<GroupDb>(__db) {
            @Override
            public String createQuery() {
                // On a constraint violation, OR ABORT makes the failing statement throw rather
                // than skip. The tenth placeholder is the WHERE id, so a group whose id has no row
                // changes nothing.
                return "UPDATE OR ABORT `groups` SET `id` = ?,`name` = ?,`updated` = ?,`muted` = ?,`bgColor` = ?,`iconUrl` = ?,`lastMessageId` = ?,`syncUpdated` = ?,`hasMore` = ? WHERE `id` = ?";
            }
            
            @Override
            public void bind(final SupportSQLiteStatement statement, final GroupDb value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                }
                else {
                    statement.bindString(1, value.getId());
                }
                if (value.getName() == null) {
                    statement.bindNull(2);
                }
                else {
                    statement.bindString(2, value.getName());
                }
                statement.bindLong(3, value.getUpdated());
                statement.bindLong(4, value.getMuted() ? 1 : 0);
                if (value.getBgColor() == null) {
                    statement.bindNull(5);
                }
                else {
                    statement.bindString(5, value.getBgColor());
                }
                if (value.getIconUrl() == null) {
                    statement.bindNull(6);
                }
                else {
                    statement.bindString(6, value.getIconUrl());
                }
                if (value.getLastMessageId() == null) {
                    statement.bindNull(7);
                }
                else {
                    statement.bindString(7, value.getLastMessageId());
                }
                statement.bindLong(8, value.getSyncUpdated());
                statement.bindLong(9, value.getHasMore() ? 1 : 0);
                // The id is bound a second time as parameter 10 for the WHERE clause. Because SET
                // id uses the same value, this update never moves a row to a different id.
                if (value.getId() == null) {
                    statement.bindNull(10);
                }
                else {
                    statement.bindString(10, value.getId());
                }
            }
        };
        this.__preparedStmtOfDeleteAllGroups = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM groups";
            }
        };
        this.__preparedStmtOfUpdateGroupSetHasMore = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE groups SET hasMore=? WHERE id=?";
            }
        };
        this.__preparedStmtOfUpdateGroupsState = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // This has no WHERE clause, so every group gets hasMore set to 1 and syncUpdated
                // set to 0.
                return "UPDATE groups SET hasMore=1, syncUpdated=0";
            }
        };
    }
    
    @Override
    public void mergeGroups(final GroupDb... groups) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfGroupDb.insert(groups);
            this.__db.setTransactionSuccessful();
        }
        finally {
            this.__db.endTransaction();
        }
    }
    
    @Override
    public void deleteGroups(final GroupDb... group) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__deletionAdapterOfGroupDb.handleMultiple(group);
            this.__db.setTransactionSuccessful();
        }
        finally {
            this.__db.endTransaction();
        }
    }
    
    @Override
    public void updateGroups(final GroupDb... newVersion) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfGroupDb.handleMultiple(newVersion);
            this.__db.setTransactionSuccessful();
        }
        finally {
            this.__db.endTransaction();
        }
    }
    
    @Override
    public void deleteAllGroups() {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAllGroups.acquire();
        this.__db.beginTransaction();
        try {
            // This removes every group row. It does not touch the messages table.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        }
        finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAllGroups.release(_stmt);
        }
    }
    
    @Override
    public void updateGroupSetHasMore(final String groupId, final boolean hasMore) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateGroupSetHasMore.acquire();
        // true binds 1 and false binds 0, matching how the adapters store hasMore.
        _stmt.bindLong(1, hasMore ? 1 : 0);
        if (groupId == null) {
            _stmt.bindNull(2);
        }
        else {
            _stmt.bindString(2, groupId);
        }
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        }
        finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateGroupSetHasMore.release(_stmt);
        }
    }
    
    @Override
    public void updateGroupsState() {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateGroupsState.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        }
        finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateGroupsState.release(_stmt);
        }
    }
    
    @Override
    public List<GroupWithLastMessage> getGroupsWithLastMessage() {
        final String _sql = "\n\t\tSELECT \n\t\t\tg.id id, g.name name, g.updated updated, \n\t\t\tg.muted muted, g.lastMessageId lastMessageId, g.syncUpdated syncUpdated, \n\t\t\tg.hasMore hasMore, m.created created, m.text text, m.analytics analytics,\n\t\t\tg.bgColor bgColor, g.iconUrl iconUrl\n\t\tFROM \n\t\t\tgroups g \n\t\t\tINNER JOIN messages m ON g.lastMessageId = m.id \n\t\tORDER BY \n\t\t\tm.created DESC\n\t\t";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Columns are found by their SELECT aliases, so reordering the SELECT list is
            // harmless. Renaming an alias makes getColumnIndexOrThrow throw.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
            final int _cursorIndexOfMuted = CursorUtil.getColumnIndexOrThrow(_cursor, "muted");
            final int _cursorIndexOfLastMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageId");
            final int _cursorIndexOfSyncUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "syncUpdated");
            final int _cursorIndexOfHasMore = CursorUtil.getColumnIndexOrThrow(_cursor, "hasMore");
            final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            final int _cursorIndexOfAnalytics = CursorUtil.getColumnIndexOrThrow(_cursor, "analytics");
            final int _cursorIndexOfBgColor = CursorUtil.getColumnIndexOrThrow(_cursor, "bgColor");
            final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
            // The list is presized from the cursor row count to avoid regrowth while mapping.
            final List<GroupWithLastMessage> _result = new ArrayList<GroupWithLastMessage>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpName = _cursor.getString(_cursorIndexOfName);
                final long _tmpUpdated = _cursor.getLong(_cursorIndexOfUpdated);
                final boolean _tmpMuted = _cursor.getInt(_cursorIndexOfMuted) != 0;
                final String _tmpLastMessageId = _cursor.getString(_cursorIndexOfLastMessageId);
                final long _tmpSyncUpdated = _cursor.getLong(_cursorIndexOfSyncUpdated);
                final boolean _tmpHasMore = _cursor.getInt(_cursorIndexOfHasMore) != 0;
                final Long _tmpCreated;
                // created is read into a boxed Long so that a NULL in the message row stays null
                // instead of becoming 0.
                if (_cursor.isNull(_cursorIndexOfCreated)) {
                    _tmpCreated = null;
                }
                else {
                    _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
                }
                final String _tmpText = _cursor.getString(_cursorIndexOfText);
                final String _tmp = _cursor.getString(_cursorIndexOfAnalytics);
                // The stored analytics text is decoded into a map by the shared converter. What a
                // null column yields depends on MapConverter.fromText.
                final Map<String, String> _tmpAnalytics = this.__mapConverter.fromText(_tmp);
                final String _tmpBgColor = _cursor.getString(_cursorIndexOfBgColor);
                final String _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
                _result.add(new GroupWithLastMessage(_tmpId, _tmpName, _tmpUpdated, _tmpMuted, _tmpLastMessageId, _tmpSyncUpdated, _tmpHasMore, _tmpCreated, _tmpText, _tmpAnalytics, _tmpBgColor, _tmpIconUrl));
            }
            return _result;
        }
        finally {
            _cursor.close();
            _statement.release();
        }
    }
    
    @Override
    public GroupWithLastMessage getGroupWithLastMessage(final String groupId) {
        final String _sql = "\n\t\tSELECT \n\t\t\tg.id id, g.name name, g.updated updated, \n\t\t\tg.muted muted, g.lastMessageId lastMessageId, g.syncUpdated syncUpdated, \n\t\t\tg.hasMore hasMore, m.created created, m.text text, m.analytics analytics,\n\t\t\tg.bgColor bgColor, g.iconUrl iconUrl\n\t\tFROM \n\t\t\tgroups g \n\t\t\tINNER JOIN messages m ON g.lastMessageId = m.id \n\t\tWHERE \n\t\t\tg.id=?\n\t\t";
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
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
            final int _cursorIndexOfMuted = CursorUtil.getColumnIndexOrThrow(_cursor, "muted");
            final int _cursorIndexOfLastMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageId");
            final int _cursorIndexOfSyncUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "syncUpdated");
            final int _cursorIndexOfHasMore = CursorUtil.getColumnIndexOrThrow(_cursor, "hasMore");
            final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            final int _cursorIndexOfAnalytics = CursorUtil.getColumnIndexOrThrow(_cursor, "analytics");
            final int _cursorIndexOfBgColor = CursorUtil.getColumnIndexOrThrow(_cursor, "bgColor");
            final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
            GroupWithLastMessage _result = null;
            // Only the first row is read, which is enough for a single-group lookup.
            if (_cursor.moveToFirst()) {
                final String _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpName = _cursor.getString(_cursorIndexOfName);
                final long _tmpUpdated = _cursor.getLong(_cursorIndexOfUpdated);
                final boolean _tmpMuted = _cursor.getInt(_cursorIndexOfMuted) != 0;
                final String _tmpLastMessageId = _cursor.getString(_cursorIndexOfLastMessageId);
                final long _tmpSyncUpdated = _cursor.getLong(_cursorIndexOfSyncUpdated);
                final boolean _tmpHasMore = _cursor.getInt(_cursorIndexOfHasMore) != 0;
                final Long _tmpCreated;
                if (_cursor.isNull(_cursorIndexOfCreated)) {
                    _tmpCreated = null;
                }
                else {
                    _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
                }
                final String _tmpText = _cursor.getString(_cursorIndexOfText);
                final String _tmp = _cursor.getString(_cursorIndexOfAnalytics);
                final Map<String, String> _tmpAnalytics = this.__mapConverter.fromText(_tmp);
                final String _tmpBgColor = _cursor.getString(_cursorIndexOfBgColor);
                final String _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
                _result = new GroupWithLastMessage(_tmpId, _tmpName, _tmpUpdated, _tmpMuted, _tmpLastMessageId, _tmpSyncUpdated, _tmpHasMore, _tmpCreated, _tmpText, _tmpAnalytics, _tmpBgColor, _tmpIconUrl);
            }
            return _result;
        }
        finally {
            _cursor.close();
            _statement.release();
        }
    }
    
    @Override
    public GroupDb getGroup(final String id) {
        final String _sql = "SELECT * FROM groups WHERE id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (id == null) {
            _statement.bindNull(1);
        }
        else {
            _statement.bindString(1, id);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Looking up columns by name makes the result independent of the column order that
            // SELECT * returns.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
            final int _cursorIndexOfMuted = CursorUtil.getColumnIndexOrThrow(_cursor, "muted");
            final int _cursorIndexOfBgColor = CursorUtil.getColumnIndexOrThrow(_cursor, "bgColor");
            final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
            final int _cursorIndexOfLastMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageId");
            final int _cursorIndexOfSyncUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "syncUpdated");
            final int _cursorIndexOfHasMore = CursorUtil.getColumnIndexOrThrow(_cursor, "hasMore");
            GroupDb _result = null;
            if (_cursor.moveToFirst()) {
                final String _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpName = _cursor.getString(_cursorIndexOfName);
                final long _tmpUpdated = _cursor.getLong(_cursorIndexOfUpdated);
                final boolean _tmpMuted = _cursor.getInt(_cursorIndexOfMuted) != 0;
                final String _tmpBgColor = _cursor.getString(_cursorIndexOfBgColor);
                final String _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
                final String _tmpLastMessageId = _cursor.getString(_cursorIndexOfLastMessageId);
                final long _tmpSyncUpdated = _cursor.getLong(_cursorIndexOfSyncUpdated);
                final boolean _tmpHasMore = _cursor.getInt(_cursorIndexOfHasMore) != 0;
                _result = new GroupDb(_tmpId, _tmpName, _tmpUpdated, _tmpMuted, _tmpBgColor, _tmpIconUrl, _tmpLastMessageId, _tmpSyncUpdated, _tmpHasMore);
            }
            return _result;
        }
        finally {
            _cursor.close();
            _statement.release();
        }
    }
    
    @Override
    public List<GroupMessage> getGroupsLastMessages() {
        // The LEFT JOIN keeps groups that have no messages, and for those both lastMessageCreated
        // and messageId are NULL. SQLite takes the bare m.id from the row holding MAX(m.created),
        // so messageId names the newest message per group. With a tie on created, any one of the
        // tied rows may be chosen.
        final String _sql = "SELECT g.id groupId, MAX(m.created) lastMessageCreated, m.id messageId FROM groups g LEFT JOIN messages m ON g.id = m.groupId GROUP BY g.id";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
            final int _cursorIndexOfLastMessageCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageCreated");
            final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
            final List<GroupMessage> _result = new ArrayList<GroupMessage>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
                final Long _tmpLastMessageCreated;
                // lastMessageCreated is a boxed Long because it is null for a group that has no
                // messages.
                if (_cursor.isNull(_cursorIndexOfLastMessageCreated)) {
                    _tmpLastMessageCreated = null;
                }
                else {
                    _tmpLastMessageCreated = _cursor.getLong(_cursorIndexOfLastMessageCreated);
                }
                final String _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
                _result.add(new GroupMessage(_tmpGroupId, _tmpLastMessageCreated, _tmpMessageId));
            }
            return _result;
        }
        finally {
            _cursor.close();
            _statement.release();
        }
    }
    
    @Override
    public void deleteGroupsById(final List<String> groupsToDelete) {
        this.__db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM groups WHERE id IN (");
        StringUtil.appendPlaceholders(_stringBuilder, groupsToDelete.size());
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = this.__db.compileStatement(_sql);
        // SQLite parameters are 1-based, so the first id binds at index 1 and each following id at
        // the next index.
        int _argIndex = 1;
        for (final String _item : groupsToDelete) {
            // A null entry binds NULL, which never matches inside IN, so it deletes nothing.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            }
            else {
                _stmt.bindString(_argIndex, _item);
            }
            ++_argIndex;
        }
        // The delete runs in a transaction, so all listed groups are removed together or, on
        // failure, none are.
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        }
        finally {
            this.__db.endTransaction();
        }
    }
}
