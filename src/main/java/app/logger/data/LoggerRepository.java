/*
 * Runs the logger's batch count queries through UiHelpers.runInTransactionSuspend on the given
 * database, with one suspending method per query. fetchLogs passes the flag pair true, false, and
 * the three writes pass false, true. These are the same pairs LoggerDaos hands Room as read-only
 * and in-transaction. Each query body is a function object built from the method's arguments.
 */
package app.logger.data;

import app.chat.db.ChatDbQuery;
import app.chat.db.EntityInsertAdapter2;
import app.model4.ResponseMapper;

import alipay.ui.SwitchLambda;

import db.entity.BatchCountEntity;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import app.sheet.UiHelpers;

import kz.garroro.analytics.logger.data.db.LoggerDatabase_Impl;

// Repository implementation for logger
public final class LoggerRepository {
    public final LoggerDatabase_Impl database;
    public final EntityInsertAdapter2 batchCountInsertAdapter;

    public LoggerRepository(LoggerDatabase_Impl database) {
        this.database = database;
        this.batchCountInsertAdapter = new EntityInsertAdapter2(1);
    }

    /**
     * The query block takes both strings, and the suspended result is typed as a BatchCountEntity.
     */
    public final Object fetchLogs(String param1, String param2, Continuation<? super BatchCountEntity> cont) {
        return UiHelpers.runInTransactionSuspend(
            new ChatDbQuery(param1, param2, 2), 
            this.database, 
            true, 
            false,
            (Continuation) cont
        );
    }

    public final Object upsertBatch(BatchCountEntity batch, Continuation<? super Unit> cont) {
        // The block receives this repository and the batch to write.
        return UiHelpers.runInTransactionSuspend(new SwitchLambda(16, this, batch), this.database, false, true, (Continuation) cont);
    }

    public final Object deleteBySession(String name, String channel, Continuation<? super Unit> cont) {
        // Both strings go into the block, and the call resolves to Unit.
        return UiHelpers.runInTransactionSuspend(new ChatDbQuery(name, channel, 1), this.database, false, true, (Continuation) cont);
    }

    public final Object deleteAllRecords(Continuation<? super Unit> cont) {
        return UiHelpers.runInTransactionSuspend(new ResponseMapper(27), this.database, false, true, (Continuation) cont);
    }
}
