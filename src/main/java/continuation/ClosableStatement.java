/*
 * Base for SQLiteStatement implementations over an Android SQLiteDatabase that keep the database,
 * a name and a closed flag; subclasses call ensureOpen before work so use after closing fails.
 */
package continuation;

import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteStatement;

public abstract class ClosableStatement implements SQLiteStatement {
    public final SQLiteDatabase source;
    public final String name;
    public boolean closed;

    public ClosableStatement(SQLiteDatabase source, String name) {
        this.source = source;
        this.name = name;
    }

    public final void ensureOpen() {
        if (this.closed) {
            SQLite.throwSQLiteException(21, "statement is closed");
            // The library call is expected to throw; this line only guarantees the method never
            // continues past a closed check.
            throw null;
        }
    }
}
