package app.logger.data;

import app.chat.db.EntityDeleteOrUpdateAdapter;
import app.chat.db.MultiEntityInsertAdapter;

import kz.garroro.analytics.logger.data.db.LoggerDatabase_Impl;

/**
 * Holds the database together with the insert and delete adapters created for it in the
 * constructor.
 */
public final class LoggerDaos {

    public final MultiEntityInsertAdapter insertAction;

    public final EntityDeleteOrUpdateAdapter deleteAction;

    public final LoggerDatabase_Impl database;

    public LoggerDaos(LoggerDatabase_Impl database) {
        this.database = database;
        // The insert adapter receives this instance, so it is created only after the database
        // field is set.
        this.insertAction = new MultiEntityInsertAdapter(this, 1);
        this.deleteAction = new EntityDeleteOrUpdateAdapter(1);
    }
}
