/*
 * Reads and writes the badge counters kept per groupId in the BadgeDb table. The constructor
 * prepares one insertion adapter, one update adapter and two reusable delete statements for the
 * given database. Each write method wraps its statement in its own transaction and commits only
 * once the statement completes. Reads bind a pooled RoomSQLiteQuery and hand it to queryBadges,
 * which maps each cursor row to a BadgeDb, closes the cursor and releases the query. getBadge
 * turns an empty result into null.
 */
package kz.garroro.mobile.modules.messenger.badge.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import kz.garroro.mobile.modules.messenger.badge.db.entities.BadgeDb;

/**
 * Room data-access implementation for the `BadgeDb` table, in the form of the messenger's
 * GroupsDao_Impl: writes run in their own transaction, reads go through DBUtil.query.
 */
public final class BadgeDao_Impl implements BadgeDao {
    private final RoomDatabase __db;
    /**
     * Writes whole rows with INSERT OR REPLACE. A second insert for the same groupId overwrites
     * the earlier row's four counters instead of failing.
     */
    private final EntityInsertionAdapter<BadgeDb> __insertionAdapterOfBadgeDb;
    /**
     * The update targets the row whose groupId equals the entity's own. It can change the counters
     * but cannot move a row to another groupId.
     */
    private final EntityDeletionOrUpdateAdapter<BadgeDb> __updateAdapterOfBadgeDb;
    /**
     * Each SharedSQLiteStatement holds a compiled statement for reuse. Every acquire must be
     * paired with a release, which is done in the finally blocks below.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteBadge;
    private final SharedSQLiteStatement __preparedStmtOfClearAllBadges;

    public BadgeDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfBadgeDb = new EntityInsertionAdapter<BadgeDb>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `BadgeDb` (`groupId`,`appCount`,`menuCount`,`burgerCount`,`groupCount`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final BadgeDb value) {
                if (value.getGroupId() == null) {
                    // groupId is NOT NULL and has no default, so a null here makes SQLite reject
                    // the row and abort the transaction.
                    statement.bindNull(1);
                }
                else {
                    statement.bindString(1, value.getGroupId());
                }
                // The counters are bound as longs into INTEGER columns; queryBadges reads them
                // back with getInt.
                statement.bindLong(2, value.getAppCount());
                statement.bindLong(3, value.getMenuCount());
                statement.bindLong(4, value.getBurgerCount());
                statement.bindLong(5, value.getGroupCount());
            }
        };
        this.__updateAdapterOfBadgeDb = new EntityDeletionOrUpdateAdapter<BadgeDb>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `BadgeDb` SET `groupId` = ?,`appCount` = ?,`menuCount` = ?,`burgerCount` = ?,`groupCount` = ? WHERE `groupId` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final BadgeDb value) {
                if (value.getGroupId() == null) {
                    statement.bindNull(1);
                }
                else {
                    statement.bindString(1, value.getGroupId());
                }
                statement.bindLong(2, value.getAppCount());
                statement.bindLong(3, value.getMenuCount());
                statement.bindLong(4, value.getBurgerCount());
                statement.bindLong(5, value.getGroupCount());
                // Parameter 6 is the WHERE key and reuses the entity's groupId. An entity whose
                // groupId has no row updates nothing.
                if (value.getGroupId() == null) {
                    statement.bindNull(6);
                }
                else {
                    statement.bindString(6, value.getGroupId());
                }
            }
        };
        this.__preparedStmtOfDeleteBadge = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // SQLite table names are case-insensitive, so badgeDb names the same table that
                // was created as BadgeDb.
                return "Delete from badgeDb where groupId = ?";
            }
        };
        this.__preparedStmtOfClearAllBadges = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM badgeDb";
            }
        };
    }

    @Override
    public void insert(final BadgeDb... badgeDb) {
        // Room's check against running this blocking call inside a suspending transaction.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The whole varargs array is written in one transaction. Either every row lands or, on
            // an exception, none does.
            this.__insertionAdapterOfBadgeDb.insert(badgeDb);
            this.__db.setTransactionSuccessful();
        }
        finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void updateBadge(final BadgeDb... badge) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handleMultiple runs the update once per entity. The affected-row count it returns is
            // not used.
            this.__updateAdapterOfBadgeDb.handleMultiple(badge);
            this.__db.setTransactionSuccessful();
        }
        finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteBadge(final String groupId) {
        this.__db.assertNotSuspendingTransaction();
        // The statement is bound before the transaction starts; binding does not touch the
        // database.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteBadge.acquire();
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
            // The release sits in the finally block after endTransaction, so the shared statement
            // is returned even when the delete throws.
            this.__preparedStmtOfDeleteBadge.release(_stmt);
        }
    }

    @Override
    public void clearAllBadges() {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfClearAllBadges.acquire();
        this.__db.beginTransaction();
        try {
            // Removes every row; the table itself stays.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        }
        finally {
            this.__db.endTransaction();
            this.__preparedStmtOfClearAllBadges.release(_stmt);
        }
    }

    @Override
    public List<BadgeDb> getBadges() {
        final String _sql = "SELECT * FROM badgeDb";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        // With no WHERE clause this returns every stored row, or an empty list when there are
        // none.
        return queryBadges(_statement);
    }

    /**
     * Marked @Transaction in the DAO, so the read runs inside one.
     */
    @Override
    public BadgeDb getBadge(final String groupId) {
        final String _sql = "SELECT * FROM badgeDb where groupId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (groupId == null) {
            _statement.bindNull(1);
        }
        else {
            _statement.bindString(1, groupId);
        }
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            final List<BadgeDb> _result = queryBadges(_statement);
            this.__db.setTransactionSuccessful();
            // groupId is the primary key, so at most one row matches. No match gives null.
            return _result.isEmpty() ? null : _result.get(0);
        }
        finally {
            this.__db.endTransaction();
        }
    }

    private List<BadgeDb> queryBadges(final RoomSQLiteQuery _statement) {
        // false tells DBUtil not to copy the cursor into memory first, and null means there is no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Columns are found by name, so the column order of SELECT * does not matter. A
            // missing column throws.
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
            final int _cursorIndexOfAppCount = CursorUtil.getColumnIndexOrThrow(_cursor, "appCount");
            final int _cursorIndexOfMenuCount = CursorUtil.getColumnIndexOrThrow(_cursor, "menuCount");
            final int _cursorIndexOfBurgerCount = CursorUtil.getColumnIndexOrThrow(_cursor, "burgerCount");
            final int _cursorIndexOfGroupCount = CursorUtil.getColumnIndexOrThrow(_cursor, "groupCount");
            final List<BadgeDb> _result = new ArrayList<BadgeDb>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
                final int _tmpAppCount = _cursor.getInt(_cursorIndexOfAppCount);
                final int _tmpMenuCount = _cursor.getInt(_cursorIndexOfMenuCount);
                final int _tmpBurgerCount = _cursor.getInt(_cursorIndexOfBurgerCount);
                final int _tmpGroupCount = _cursor.getInt(_cursorIndexOfGroupCount);
                _result.add(new BadgeDb(_tmpGroupId, _tmpAppCount, _tmpMenuCount, _tmpBurgerCount, _tmpGroupCount));
            }
            return _result;
        }
        finally {
            _cursor.close();
            // The query goes back to Room's pool here, so callers must not touch _statement after
            // this returns.
            _statement.release();
        }
    }
}
