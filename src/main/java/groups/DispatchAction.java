/*
 * Runs one Room write for a fixed array of GroupDb rows when invoked with an SQLiteConnection.
 * kind 0 inserts the rows through the owner's insertAdapter. Any other kind updates them through
 * the owner's updateAdapter, cast to GroupUpdateBinder. Both paths return null.
 */
package groups;

import androidx.room.EntityInsertAdapter;
import app.group.db.GroupDb;
import kotlin.jvm.functions.Function1;
import androidx.sqlite.SQLiteConnection;

public final class DispatchAction implements Function1 {
    public final int kind;
    public final EntityConverters owner;
    public final GroupDb[] groups;

    public DispatchAction(EntityConverters entityConverters, GroupDb[] groupDbs, int i) {
        this.kind = i;
        this.owner = entityConverters;
        this.groups = groupDbs;
    }

    /**
     * obj must be an SQLiteConnection, or the cast throws before any row is written.
     */
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ((EntityInsertAdapter) this.owner.insertAdapter).insert((SQLiteConnection) obj, this.groups);
                return null;
            default:
                ((GroupUpdateBinder) this.owner.updateAdapter).handleMultiple((SQLiteConnection) obj, this.groups);
                return null;
        }
    }
}
