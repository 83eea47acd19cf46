package app.logger.data;

import app.chat.db.ChatDbQuery;
import app.chat.db.EntityInsertAdapter2;

import kotlin.coroutines.Continuation;

import app.sheet.UiHelpers;

import kz.garroro.analytics.logger.data.db.LoggerDatabase_Impl;

// Repository implementation for logger
public final class LoggerRepository {
    public final LoggerDatabase_Impl database;
    public final EntityInsertAdapter2 converter;

    public LoggerRepository(LoggerDatabase_Impl database) {
        this.database = database;
        // The converter is created once per repository and shared by all later calls.
        this.converter = new EntityInsertAdapter2(1);
    }

    /**
     * Runs the query built from both parameters inside a database transaction and suspends until
     * it finishes; the result is delivered through cont.
     */
    public final Object fetchLogs(String param1, String param2, Continuation cont) {
        return UiHelpers.runInTransactionSuspend(
            cont, 
            new ChatDbQuery(param1, param2, 2), 
            this.database, 
            true, 
            false
        );
    }
}
