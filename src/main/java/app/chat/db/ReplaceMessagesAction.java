/*
 * Runs a batch write of MessageDb rows on a given SQLite connection. Variant 0 hands the array to
 * the host's delete-or-update adapter; any other variant hands it to the host's multi-entity
 * insert adapter.
 */
package app.chat.db;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import chat.db.MessageDb;
import androidx.sqlite.SQLiteConnection;

public final class ReplaceMessagesAction implements Function1 {
    public final int variant;
    public final MessageDb[] items;
    public final ChatQueries host;

    public ReplaceMessagesAction(ChatQueries host, MessageDb[] items, int variant) {
        this.variant = variant;
        this.host = host;
        this.items = items;
    }

    @Override
    public final Object invoke(Object o) {
        // The host fields are cast without checks, so an adapter of another type throws
        // ClassCastException at call time.
        switch (this.variant) {
            default: {
                ((MultiEntityInsertAdapter)this.host.secondary).insert((SQLiteConnection)o, this.items);
                return Unit.INSTANCE;
            }
            case 0: {
                ((EntityDeleteOrUpdateAdapter)this.host.quaternary).handleMultiple((SQLiteConnection)o, this.items);
                return Unit.INSTANCE;
            }
        }
    }
}
