/*
 * Room database implementation with a single groups table. It names that table for clearing and
 * change tracking, hands schema setup to a DatabaseSchemaDelegate, and builds its one DAO lazily.
 * The DAO is created at most once, on the first getGroupDao call, and cached in a volatile field
 * that all callers share.
 */
package kz.garroro.mobile.messenger.groups.data.sources.local.database;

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

import groups.EntityConverters;

public final class GroupDatabase_Impl extends GroupDatabase {
    public volatile EntityConverters groupDao;

    /** Room's open step (internalInitInvalidationTracker), as the schema delegate's onOpen calls it. */
    public final void onDatabaseOpened(androidx.sqlite.SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
    }

    @Override
    public final void clearAllTables() {
        // Empties the only table, the same name the invalidation tracker below watches.
        performClear(false, "groups");
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        final HashMap shadowTables = new HashMap<>(0);
        final HashMap viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTables, viewTables, "groups");
    }

    @Override
    public final androidx.room.RoomOpenDelegate createOpenDelegate() {
        return new DatabaseSchemaDelegate(this);
    }

    @Override
    public final List createAutoMigrations(final Map linkedHashMap) {
        // No auto-migrations are supplied, so the result is an empty list whatever map is passed.
        return new ArrayList<>();
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> hashMap = new HashMap<Class<?>, List<Class<?>>>();
        // EntityConverters needs no type converters, shown by its empty list.
        hashMap.put(EntityConverters.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final EntityConverters getGroupDao() {
        // Unlocked read for the common case; the re-check under the lock keeps two first callers
        // from creating two instances.
        if (this.groupDao != null) {
            return this.groupDao;
        }
        synchronized (this) {
            if (this.groupDao == null) {
                this.groupDao = new EntityConverters(this);
            }
            return this.groupDao;
        }
    }
}
