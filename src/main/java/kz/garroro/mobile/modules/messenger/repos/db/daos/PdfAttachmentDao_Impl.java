/*
 * Persists upload attachments through Room. Inserts replace any row that conflicts on a unique
 * key. Both SELECT methods hand their bound query to one shared cursor reader. Expired rows are
 * found and removed by comparing expireDate with a time the caller supplies. Every write runs
 * inside a transaction; the reads do not.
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

import kz.garroro.mobile.modules.messenger.repos.db.entities.AttachmentDb;

/**
 * Room data-access implementation for the `attachments` table, in the form of GroupsDao_Impl.
 */
public final class PdfAttachmentDao_Impl implements PdfAttachmentDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<AttachmentDb> __insertionAdapterOfAttachmentDb;
    /**
     * Compiled once and reused; each use pairs acquire with release.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteExpiredFiles;

    public PdfAttachmentDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        // Binds the four columns in the order the INSERT lists them. A null uri, name or
        // expireDate is stored as SQL NULL.
        this.__insertionAdapterOfAttachmentDb = new EntityInsertionAdapter<AttachmentDb>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `attachments` (`fileUri`,`fileName`,`expireDate`,`isUploadFinished`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final AttachmentDb value) {
                if (value.getFileUri() == null) {
                    statement.bindNull(1);
                }
                else {
                    statement.bindString(1, value.getFileUri());
                }
                if (value.getFileName() == null) {
                    statement.bindNull(2);
                }
                else {
                    statement.bindString(2, value.getFileName());
                }
                if (value.getExpireDate() == null) {
                    statement.bindNull(3);
                }
                else {
                    statement.bindLong(3, value.getExpireDate());
                }
                // SQLite has no boolean type, so the flag is stored as 1 or 0;
                // getAttachmentsToUpload matches on 0.
                statement.bindLong(4, value.isUploadFinished() ? 1 : 0);
            }
        };
        this.__preparedStmtOfDeleteExpiredFiles = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The comparison is strict, so a row whose expireDate equals sysDate is kept. A
                // NULL expireDate never compares true, so such rows are never deleted here.
                return "DELETE FROM attachments WHERE expireDate < ?";
            }
        };
    }

    @Override
    public void insertAttachmentToUpload(final AttachmentDb... attachmentDb) {
        // Room's guard against running this blocking call inside a suspending transaction.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // All varargs rows go in one transaction, so a failure rolls back the whole batch; an
            // empty array inserts nothing.
            this.__insertionAdapterOfAttachmentDb.insert(attachmentDb);
            this.__db.setTransactionSuccessful();
        }
        finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteExpiredFiles(final long sysDate) {
        this.__db.assertNotSuspendingTransaction();
        // The statement is returned in the finally block, so it goes back to the shared slot even
        // if the delete throws.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteExpiredFiles.acquire();
        _stmt.bindLong(1, sysDate);
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        }
        finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteExpiredFiles.release(_stmt);
        }
    }

    @Override
    public List<AttachmentDb> getExpiredAttachments(final long sysDate) {
        // Uses the same predicate as deleteExpiredFiles. With sysDate 1000, a row at 999 is
        // returned and a row at 1000 is not.
        final String _sql = "SELECT * FROM attachments WHERE expireDate < ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, sysDate);
        return queryAttachments(_statement);
    }

    @Override
    public List<AttachmentDb> getAttachmentsToUpload() {
        final String _sql = "SELECT * FROM attachments WHERE isUploadFinished = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return queryAttachments(_statement);
    }

    /**
     * Runs a SELECT * on attachments and reads every row; the acquired query is released
     * afterwards.
     */
    private List<AttachmentDb> queryAttachments(final RoomSQLiteQuery _statement) {
        this.__db.assertNotSuspendingTransaction();
        // false keeps the live cursor instead of a copy; null passes no cancellation signal.
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Each column index is looked up once by name; the lookup throws if the column is
            // absent.
            final int _cursorIndexOfFileUri = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUri");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
            final int _cursorIndexOfExpireDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expireDate");
            final int _cursorIndexOfIsUploadFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "isUploadFinished");
            // The row count only sets the list's starting capacity.
            final List<AttachmentDb> _result = new ArrayList<AttachmentDb>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _tmpFileUri = _cursor.getString(_cursorIndexOfFileUri);
                final String _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                final Long _tmpExpireDate;
                // getLong would read NULL as 0, which looks like a real time, so NULL is kept as
                // null.
                if (_cursor.isNull(_cursorIndexOfExpireDate)) {
                    _tmpExpireDate = null;
                }
                else {
                    _tmpExpireDate = _cursor.getLong(_cursorIndexOfExpireDate);
                }
                // Any non-zero integer reads as finished.
                final boolean _tmpIsUploadFinished = _cursor.getInt(_cursorIndexOfIsUploadFinished) != 0;
                _result.add(new AttachmentDb(_tmpFileUri, _tmpFileName, _tmpExpireDate, _tmpIsUploadFinished));
            }
            return _result;
        }
        finally {
            // The cursor is closed before the query goes back to Room's pool; the query must not
            // be used after release.
            _cursor.close();
            _statement.release();
        }
    }
}
