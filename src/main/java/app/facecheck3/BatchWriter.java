/*
 * Runs a batch write of MessageDb items as a function invoked with an open SQLiteConnection as its
 * argument. Mode 0 passes the whole array to the owner's delete-or-update adapter through
 * handleMultiple, and any other mode inserts the array through the owner's insert adapter. Both
 * paths return Unit.
 */
package app.facecheck3;

import app.message.db.MessageDb;
import androidx.sqlite.SQLiteConnection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BatchWriter implements Function1 {
    public final int mode;
    public final MessageDao owner;
    public final MessageDb[] items;

    public BatchWriter(MessageDao owner, MessageDb[] items, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.items = items;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int mode = this.mode;
        SQLiteConnection scope = (SQLiteConnection) obj;
        switch (mode) {
            case 0:
                ((androidx.room.EntityDeleteOrUpdateAdapter) this.owner.deleteAdapter).handleMultiple(scope, this.items);
                return Unit.INSTANCE;
            default:
                ((androidx.room.EntityInsertAdapter) this.owner.insertAdapter).insert(scope, this.items);
                return Unit.INSTANCE;
        }
    }
}
