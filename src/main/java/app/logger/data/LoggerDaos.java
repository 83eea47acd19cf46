package app.logger.data;

import alipay.ui.SwitchLambda;
import app.chat.db.ChatDbQuery;
import app.chat.db.EntityDeleteOrUpdateAdapter;
import app.chat.db.MultiEntityInsertAdapter;
import app.compose.ChatMessageFunction;
import app.model4.ResponseMapper;
import app.payments.subscription.DialogCallbackAction;
import app.sheet.UiHelpers;

import db.entity.EventEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kz.garroro.analytics.logger.data.db.LoggerDatabase_Impl;

/**
 * Holds the database together with the insert and delete adapters created for it in the
 * constructor.
 */
public final class LoggerDaos {

    public final MultiEntityInsertAdapter eventInsertAdapter;

    public final EntityDeleteOrUpdateAdapter eventDeleteAdapter;

    public final LoggerDatabase_Impl database;

    public LoggerDaos(LoggerDatabase_Impl database) {
        this.database = database;
        // The insert adapter receives this instance, so it is created only after the database
        // field is set.
        this.eventInsertAdapter = new MultiEntityInsertAdapter(this, 1);
        this.eventDeleteAdapter = new EntityDeleteOrUpdateAdapter(1);
    }

    public final Object deleteByChannel(String channel, Continuation<? super Integer> cont) {
        return UiHelpers.runInTransactionSuspend(new ChatMessageFunction(channel, 17), this.database, false, true, (Continuation) cont);
    }

    public final Object deleteBySession(String name, String channel, Continuation<? super Integer> cont) {
        return UiHelpers.runInTransactionSuspend(new ChatDbQuery(name, channel, 3), this.database, false, true, (Continuation) cont);
    }

    public final Object checkPriorityHasOverMaxCapacity(String priority, Continuation<? super Unit> cont) {
        return UiHelpers.runInTransactionSuspend(new ChatMessageFunction(priority, 18), this.database, false, true, (Continuation) cont);
    }

    public final Object getEventsByPriority(String batchName, String priorityName, int maxAmountPerBatch, Continuation<? super List<EventEntity>> cont) {
        return UiHelpers.runInTransactionSuspend(new DialogCallbackAction(this, batchName, priorityName, maxAmountPerBatch), this.database, true, false, (Continuation) cont);
    }

    public final Object deleteAll(Continuation<? super Unit> cont) {
        return UiHelpers.runInTransactionSuspend(new ResponseMapper(28), this.database, false, true, (Continuation) cont);
    }

    public final Object insertEvents(List<EventEntity> events, Continuation<? super Unit> cont) {
        return UiHelpers.runInTransactionSuspend(connection -> {
            this.eventInsertAdapter.insert(connection, events);
            return Unit.INSTANCE;
        }, this.database, false, true, (Continuation) cont);
    }

    public final Object insertEvent(EventEntity event, Continuation<? super Long> cont) {
        return UiHelpers.runInTransactionSuspend(new SwitchLambda(18, this, event), this.database, false, true, (Continuation) cont);
    }
}
