/*
 * Room database implementation over two tables, analytics_event and batch_count_table. It creates
 * each of its two accessor objects lazily, once, using double-checked locking on volatile fields.
 * Room gets an invalidation tracker that watches both tables, a DatabaseSchemaDelegate as its open
 * delegate, and no auto-migrations. The delegate's open callback reaches back through
 * onDatabaseOpened.
 */
package kz.garroro.analytics.logger.data.db;

import androidx.room.InvalidationTracker;

import app.db.schema.DatabaseSchemaDelegate;

import app.logger.data.LoggerDaos;
import app.logger.data.LoggerRepository;


import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LoggerDatabase_Impl extends LoggerDatabase {
    public volatile LoggerDaos loggerDaos;
    public volatile LoggerRepository loggerRepository;

    @Override
    public final void clearAllTables() {
        // Clears the same two tables the invalidation tracker below is built over.
        performClear(false, "analytics_event", "batch_count_table");
    }

    /** Room's open step (internalInitInvalidationTracker), as the schema delegate's onOpen calls it. */
    public final void onDatabaseOpened(androidx.sqlite.SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
    }

    @Override

    public final LoggerDaos getSessionDao() {
        LoggerDaos LoggerDaos;
        // Unlocked fast path; the field is volatile, so a fully constructed instance published by
        // another thread is visible here.
        if (this.loggerDaos != null) {
            return this.loggerDaos;
        }
        synchronized (this) {
            // Checked again under the lock, so two threads that both pass the first check still
            // create only one instance.
            if (this.loggerDaos == null) {
                this.loggerDaos = new LoggerDaos(this);
            }
            LoggerDaos = this.loggerDaos;
        }
        return LoggerDaos;
    }

    @Override

    public final LoggerRepository getEventDao() {
        LoggerRepository LoggerRepository;
        // Same double-checked pattern as getSessionDao, but for the repository field; both lock on
        // this database.
        if (this.loggerRepository != null) {
            return this.loggerRepository;
        }
        synchronized (this) {
            if (this.loggerRepository == null) {
                this.loggerRepository = new LoggerRepository(this);
            }
            LoggerRepository = this.loggerRepository;
        }
        return LoggerRepository;
    }

    @Override

    public final InvalidationTracker createInvalidationTracker() {
        // Both maps are empty, meaning no shadow tables and no views, so the tracker follows only
        // the two named tables.
        HashMap<String, String> hashMap = new HashMap(0);
        HashMap<String, Set<String>> hashMap2 = new HashMap(0);
        return new InvalidationTracker(this, hashMap, hashMap2, "analytics_event", "batch_count_table");
    }

    @Override

    public final androidx.room.RoomOpenDelegate createOpenDelegate() {
        return new DatabaseSchemaDelegate(this);
    }

    @Override

    public final List createAutoMigrations(Map linkedHashMap) {
        // Returns a new empty list on every call, so no auto-migrations apply whatever map is
        // passed in.
        return new ArrayList();
    }

    @Override

    public final Set getRequiredAutoMigrationSpecs() {
        // An empty set: no auto-migration specs are required.
        return new HashSet();
    }

    @Override

    public final Map getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // Each accessor class is registered with an empty list, meaning it needs no type
        // converters.
        hashMap.put(LoggerDaos.class, Collections.emptyList());
        hashMap.put(LoggerRepository.class, Collections.emptyList());
        return hashMap;
    }
}
