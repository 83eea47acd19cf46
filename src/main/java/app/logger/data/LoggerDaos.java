/*
 * Runs the logger's event queries through Room's DBUtil.performSuspending on the given database,
 * with one suspending method per query. Every write passes read-only false and in-transaction
 * true. getEventsByPriority is the only read and passes read-only true without a transaction. Each
 * query body is a separate function object built from the method's arguments, and insertEvents
 * hands its list to the event insert adapter created in the constructor.
 */
package app.logger.data;

import alipay.ui.SwitchLambda;
import app.chat.db.ChatDbQuery;
import app.chat.db.EntityDeleteOrUpdateAdapter;
import app.chat.db.MultiEntityInsertAdapter;
import app.compose.ChatMessageFunction;
import app.model4.ResponseMapper;
import app.payments.subscription.DialogCallbackAction;

import androidx.room.util.DBUtil;

import db.entity.EventEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kz.garroro.analytics.logger.data.db.LoggerDatabase_Impl;

public final class LoggerDaos {

    public final MultiEntityInsertAdapter eventInsertAdapter;

    public final EntityDeleteOrUpdateAdapter eventDeleteAdapter;

    public final LoggerDatabase_Impl database;

    public LoggerDaos(LoggerDatabase_Impl database) {
        this.database = database;
        this.eventInsertAdapter = new MultiEntityInsertAdapter(this, 1);
        this.eventDeleteAdapter = new EntityDeleteOrUpdateAdapter(1);
    }

    public final Object deleteByChannel(String channel, Continuation<? super Integer> cont) {
        // Resolves to an Integer, as its continuation type shows, and the channel is the only
        // caller data in the query block.
        return DBUtil.performSuspending(this.database, false, true, new ChatMessageFunction(channel, 17), (Continuation) cont);
    }

    public final Object deleteBySession(String name, String channel, Continuation<? super Integer> cont) {
        return DBUtil.performSuspending(this.database, false, true, new ChatDbQuery(name, channel, 3), (Continuation) cont);
    }

    /**
     * Runs as a write inside a transaction even though it resolves to Unit, and the priority
     * string is the block's only input.
     */
    public final Object checkPriorityHasOverMaxCapacity(String priority, Continuation<? super Unit> cont) {
        return DBUtil.performSuspending(this.database, false, true, new ChatMessageFunction(priority, 18), (Continuation) cont);
    }

    /**
     * The block gets this DAO plus the batch name, the priority name and the per-batch cap, and
     * the suspended result is typed as a list of events.
     */
    public final Object getEventsByPriority(String batchName, String priorityName, int maxAmountPerBatch, Continuation<? super List<EventEntity>> cont) {
        return DBUtil.performSuspending(this.database, true, false, new DialogCallbackAction(this, batchName, priorityName, maxAmountPerBatch), (Continuation) cont);
    }

    public final Object deleteAll(Continuation<? super Unit> cont) {
        // The block is built from no caller data, only a fixed selector.
        return DBUtil.performSuspending(this.database, false, true, new ResponseMapper(28), (Continuation) cont);
    }

    public final Object insertEvents(List<EventEntity> events, Continuation<? super Unit> cont) {
        // Room passes the connection inside the write transaction, and the lambda inserts the
        // whole list through that connection before returning Unit.
        return DBUtil.performSuspending(this.database, false, true, connection -> {
            this.eventInsertAdapter.insert(connection, events);
            return Unit.INSTANCE;
        }, (Continuation) cont);
    }

    public final Object insertEvent(EventEntity event, Continuation<? super Long> cont) {
        // A single insert resolves to a Long, as typed by its continuation, and the block receives
        // this DAO and the event.
        return DBUtil.performSuspending(this.database, false, true, new SwitchLambda(18, this, event), (Continuation) cont);
    }
}
