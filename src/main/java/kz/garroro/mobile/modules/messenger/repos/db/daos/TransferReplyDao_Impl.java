/*
 * Keeps a set of message ids in the transfer_reply table through Room. Inserts replace any row
 * that conflicts on a unique key, deleteAllReplies empties the table, and getTransferReplies reads
 * every row back as a TransferReplyDb. The two writes each run inside a transaction; the read does
 * not.
 */
package kz.garroro.mobile.modules.messenger.repos.db.daos;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import kz.garroro.mobile.modules.messenger.repos.db.entities.TransferReplyDb;

/**
 * Room data-access implementation for the `transfer_reply` table, in the form of GroupsDao_Impl.
 */
public final class TransferReplyDao_Impl implements TransferReplyDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<TransferReplyDb> __insertionAdapterOfTransferReplyDb;
    /**
     * Reused for each delete and bracketed by acquire and release.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllReplies;

    public TransferReplyDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfTransferReplyDb = new EntityInsertionAdapter<TransferReplyDb>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `transfer_reply` (`messageId`) VALUES (?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final TransferReplyDb value) {
                // A null id is bound as SQL NULL rather than skipped.
                if (value.getMessageId() == null) {
                    statement.bindNull(1);
                }
                else {
                    statement.bindString(1, value.getMessageId());
                }
            }
        };
        this.__preparedStmtOfDeleteAllReplies = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM transfer_reply";
            }
        };
    }

    @Override
    public void insertReply(final TransferReplyDb... messageDbs) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // All rows in one call commit together or roll back together; an empty array writes
            // nothing.
            this.__insertionAdapterOfTransferReplyDb.insert(messageDbs);
            this.__db.setTransactionSuccessful();
        }
        finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteAllReplies() {
        this.__db.assertNotSuspendingTransaction();
        // Acquired before the transaction starts and released in the finally block, so the shared
        // statement is returned even if the delete throws.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAllReplies.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        }
        finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAllReplies.release(_stmt);
        }
    }

    @Override
    public List<TransferReplyDb> getTransferReplies() {
        final String _sql = "SELECT * FROM transfer_reply";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        // false keeps the live cursor instead of a copy; null passes no cancellation signal.
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
            final List<TransferReplyDb> _result = new ArrayList<TransferReplyDb>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // getString returns null for a NULL column, so a stored NULL id comes back as
                // null.
                final String _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
                _result.add(new TransferReplyDb(_tmpMessageId));
            }
            return _result;
        }
        finally {
            _cursor.close();
            // The cursor is closed before the pooled query is released.
            _statement.release();
        }
    }
}
