/*
 * Stores and reads rows of the del_groups table, each holding a groupId, an updated time, an
 * action and a messages text. mergeDelGroups upserts entities through an insertion adapter, and
 * clear empties the table through a reusable statement. deleteGroupsByGrpID builds its DELETE with
 * one placeholder per id. Each of these writes runs in its own transaction. Both read methods pass
 * a bound query to queryDeleteGroups, which maps each row and releases the query; getDelGroup
 * keeps only the first row.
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

import kz.garroro.mobile.modules.messenger.repos.db.entities.DeleteGroupDb;

/**
 * Room data-access implementation for the `del_groups` table, in the form of GroupsDao_Impl.
 */
public final class DelGroupsDao_Impl implements DelGroupsDao {
    private final RoomDatabase __db;
    /**
     * INSERT OR REPLACE lets a merge overwrite a row that clashes with the table's key instead of
     * failing.
     */
    private final EntityInsertionAdapter<DeleteGroupDb> __insertionAdapterOfDeleteGroupDb;
    private final SharedSQLiteStatement __preparedStmtOfClear;

    public DelGroupsDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDeleteGroupDb = new EntityInsertionAdapter<DeleteGroupDb>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `del_groups` (`groupId`,`updated`,`action`,`messages`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final DeleteGroupDb value) {
                // Every column is nullable on this side; each getter that returns null binds SQL
                // NULL.
                if (value.getGroupId() == null) {
                    statement.bindNull(1);
                }
                else {
                    statement.bindString(1, value.getGroupId());
                }
                if (value.getUpdated() == null) {
                    statement.bindNull(2);
                }
                else {
                    // updated is a boxed Long, so it is checked for null before the unboxing
                    // bindLong call.
                    statement.bindLong(2, value.getUpdated());
                }
                if (value.getAction() == null) {
                    statement.bindNull(3);
                }
                else {
                    statement.bindString(3, value.getAction());
                }
                if (value.getMessages() == null) {
                    statement.bindNull(4);
                }
                else {
                    statement.bindString(4, value.getMessages());
                }
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM del_groups";
            }
        };
    }

    @Override
    public void mergeDelGroups(final DeleteGroupDb... deleteGroupDbs) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The whole array is written in one transaction, so a failure on any row leaves the
            // table as it was.
            this.__insertionAdapterOfDeleteGroupDb.insert(deleteGroupDbs);
            this.__db.setTransactionSuccessful();
        }
        finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void clear() {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfClear.acquire();
        this.__db.beginTransaction();
        try {
            // Deletes all rows. The acquired statement is handed back in the finally block.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        }
        finally {
            this.__db.endTransaction();
            this.__preparedStmtOfClear.release(_stmt);
        }
    }

    @Override
    public List<DeleteGroupDb> getDeleteGroups() {
        // SQLite sorts NULL before any number in ascending order, so updated values null, 5 and 3
        // come back as null, 3, 5.
        final String _sql = "SELECT * FROM del_groups ORDER BY updated ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return queryDeleteGroups(_statement);
    }

    @Override
    public DeleteGroupDb getDelGroup(final String groupId) {
        final String _sql = "SELECT * FROM del_groups WHERE groupId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (groupId == null) {
            _statement.bindNull(1);
        }
        else {
            _statement.bindString(1, groupId);
        }
        final List<DeleteGroupDb> _result = queryDeleteGroups(_statement);
        // Returns the first matching row, or null when no row has this groupId.
        return _result.isEmpty() ? null : _result.get(0);
    }

    /**
     * Runs a SELECT * on del_groups and reads every row; the acquired query is released afterwards.
     */
    private List<DeleteGroupDb> queryDeleteGroups(final RoomSQLiteQuery _statement) {
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
            final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
            final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
            final int _cursorIndexOfMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "messages");
            final List<DeleteGroupDb> _result = new ArrayList<DeleteGroupDb>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
                final Long _tmpUpdated;
                // Cursor.getLong gives 0 for a NULL cell, so this check keeps a missing updated as
                // null rather than 0.
                if (_cursor.isNull(_cursorIndexOfUpdated)) {
                    _tmpUpdated = null;
                }
                else {
                    _tmpUpdated = _cursor.getLong(_cursorIndexOfUpdated);
                }
                final String _tmpAction = _cursor.getString(_cursorIndexOfAction);
                final String _tmpMessages = _cursor.getString(_cursorIndexOfMessages);
                _result.add(new DeleteGroupDb(_tmpGroupId, _tmpUpdated, _tmpAction, _tmpMessages));
            }
            return _result;
        }
        finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteGroupsByGrpID(final List<String> groupIds) {
        this.__db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM del_groups where groupId IN (");
        // Example: ids ["a", "b", "c"] produce "DELETE FROM del_groups where groupId IN (?,?,?)",
        // with "a" bound at index 1 through "c" at 3. An empty list gives "IN ()", which SQLite
        // accepts and which matches no row.
        StringUtil.appendPlaceholders(_stringBuilder, groupIds.size());
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The SQL depends on the list size, so the statement is compiled on each call rather than
        // taken from a shared slot, and it has nothing to release.
        final SupportSQLiteStatement _stmt = this.__db.compileStatement(_sql);
        int _argIndex = 1;
        for (final String _item : groupIds) {
            if (_item == null) {
                // A null id binds NULL, which no groupId equals in an IN test.
                _stmt.bindNull(_argIndex);
            }
            else {
                _stmt.bindString(_argIndex, _item);
            }
            ++_argIndex;
        }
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
