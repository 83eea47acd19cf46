/*
 * Runs a batch write of badge entities against an SQLite connection, as a function applied to that
 * connection that returns Unit. The variant picks either the owner's update adapter, through
 * handleMultiple, or its insert adapter, through insert; both get the same connection and the
 * whole badges array.
 */
package app.badges.actions;

import app.chat.db.EntityDeleteOrUpdateAdapter;
import app.chat.db.EntityInsertAdapter2;
import androidx.sqlite.SQLiteConnection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kz.garroro.mobile.badges.data.dtos.BadgeEntity;

public final class BadgeUpdateAction implements Function1 {

    // 0 updates the badges, otherwise inserts them
    public final int variant;

    public final AlipayBinding owner;

    public final BadgeEntity[] badges;


    public BadgeUpdateAction(AlipayBinding owner, BadgeEntity[] badges, int i) {
        this.variant = i;
        this.owner = owner;
        this.badges = badges;
    }




    @Override
    public final Object invoke(Object obj) {

        // The argument is expected to be the open SQLiteConnection; any other type fails this cast
        // with ClassCastException.
        SQLiteConnection _transaction = (SQLiteConnection) obj;
        switch (variant) {
            case 0:
                ((EntityDeleteOrUpdateAdapter) this.owner.updateAdapter).handleMultiple(_transaction, this.badges);
                return Unit.INSTANCE;
            default:
                ((EntityInsertAdapter2) this.owner.insertAdapter).insert(_transaction, this.badges);
                return Unit.INSTANCE;
        }
    }
}
