package continuation;

import androidx.sqlite.SQLiteStatement;
import app.sheet.ChipsRow;
import app.storage.Dispatcher;

public abstract class ClosableStatement implements SQLiteStatement {
    public final Dispatcher source;
    public final String name;
    public boolean closed;

    public ClosableStatement(Dispatcher source, String name) {
        this.source = source;
        this.name = name;
    }

    /**
     * Fails with code 21 once closed; in that case this method never returns normally.
     */
    public final void ensureOpen() {
        if (this.closed) {
            ChipsRow.fail(21, "statement is closed");
            throw null;
        }
    }
}
