/*
 * Backs the logger database with two tables, events and user_properties, through Room.
 * createOpenDelegate passes this instance to DatabaseSchemaDelegate, and onDatabaseOpened starts
 * the invalidation tracker, which watches both tables. The two DAOs are each created on first
 * request and then reused for the life of this database object. No automatic migrations and no
 * type converters are declared.
 */
package kz.garroro.kb_logger.impl.db;

import app.db.schema.DatabaseSchemaDelegate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.InvalidationTracker;

import app.analytics.db.EventDao;
import app.analytics.db.UserPropertyDao;

public final class LoggerDatabase_Impl extends LoggerDatabase {

    /**
     * Written once, inside the synchronized block of its getter. Because the field is volatile, a
     * non-null value read outside the lock refers to a fully built DAO.
     */
    public volatile EventDao eventDao;
    public volatile UserPropertyDao userPropertyDao;

    /** Room's open step (internalInitInvalidationTracker), as the schema delegate's onOpen calls it. */
    public final void onDatabaseOpened(androidx.sqlite.SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
    }

    @Override
    public final void clearAllTables() {
        // Empties the same two tables the invalidation tracker watches.
        performClear(false, "events", "user_properties");
    }

    @Override
    public final androidx.room.RoomOpenDelegate createOpenDelegate() {
        return new DatabaseSchemaDelegate(this);
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // No shadow tables and no views are given, so only the two named tables are tracked.
        HashMap shadowTable = new HashMap<>(0);
        HashMap viewTable = new HashMap<>(0);
        return new InvalidationTracker(
                this,
                shadowTable,
                viewTable,
                "events",
                "user_properties"
        );
    }

    @Override
    public final List createAutoMigrations(final Map autoMigrations) {
        // Declares no automatic migrations; the map passed in is not read.
        return new ArrayList<>();
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        final Set requiredAutoMigrationSpecs = new HashSet<>();
        return requiredAutoMigrationSpecs;
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each DAO is listed with an empty list, so neither requires a type converter.
        final HashMap<Class<?>, List<Class<?>>> typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        typeConvertersMap.put(EventDao.class, Collections.<Class<?>>emptyList());
        typeConvertersMap.put(UserPropertyDao.class, Collections.<Class<?>>emptyList());
        return typeConvertersMap;
    }

    @Override
    public final EventDao getLogDao() {
        // Fast path without the lock. The null re-check inside the lock stops two threads that
        // both saw null from creating two DAOs. Both getters lock on this, so one waits for the
        // other.
        if (eventDao != null) {
            return eventDao;
        } else {
            synchronized(this) {
                if(eventDao == null) {
                    eventDao = new EventDao(this);
                }
                return eventDao;
            }
        }
    }

    @Override
    public final UserPropertyDao getSettingsDao() {
        if (userPropertyDao != null) {
            return userPropertyDao;
        } else {
            synchronized(this) {
                if(userPropertyDao == null) {
                    userPropertyDao = new UserPropertyDao(this);
                }
                return userPropertyDao;
            }
        }
    }
}
