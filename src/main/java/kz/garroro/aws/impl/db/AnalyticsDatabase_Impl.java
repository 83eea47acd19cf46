/*
 * Room database implementation for the events and user_properties tables. It builds each of its
 * two accessors lazily with double-checked locking on volatile fields, so each exists at most once
 * per database. Room receives an invalidation tracker over both tables, a DatabaseSchemaDelegate
 * to open the schema, and no auto-migrations. The delegate's open callback calls back into
 * onDatabaseOpened.
 */
package kz.garroro.aws.impl.db;

import androidx.room.InvalidationTracker;

import app.db.schema.DatabaseSchemaDelegate;

import app.feature.support.ListCallbacks;
import app.feature.support.SupportHolder;


import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AnalyticsDatabase_Impl extends AnalyticsDatabase {
    public volatile SupportHolder supportHolder;
    public volatile ListCallbacks listCallbacks;

    @Override
    public final void clearAllTables() {
        // The table list matches the one passed to the invalidation tracker, so clearing and
        // change tracking cover the same tables.
        performClear(false, "events", "user_properties");
    }

    /** Room's open step (internalInitInvalidationTracker), as the schema delegate's onOpen calls it. */
    public final void onDatabaseOpened(androidx.sqlite.SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
    }

    @Override

    public final ListCallbacks getMetricDao() {
        ListCallbacks UserPropertiesDao_Impl;
        // Read without locking; because the field is volatile, an instance published by another
        // thread is seen fully built.
        if (this.listCallbacks != null) {
            return this.listCallbacks;
        }
        synchronized (this) {
            // Checked again inside the lock so that concurrent first calls still build a single
            // instance.
            if (this.listCallbacks == null) {
                this.listCallbacks = new ListCallbacks(this);
            }
            UserPropertiesDao_Impl = this.listCallbacks;
        }
        return UserPropertiesDao_Impl;
    }

    @Override

    public final SupportHolder getEventDao() {
        SupportHolder EventDao_Impl;
        // Same lazy, locked creation as getMetricDao, applied to the events accessor; both
        // synchronize on this database.
        if (this.supportHolder != null) {
            return this.supportHolder;
        }
        synchronized (this) {
            if (this.supportHolder == null) {
                this.supportHolder = new SupportHolder(this);
            }
            EventDao_Impl = this.supportHolder;
        }
        return EventDao_Impl;
    }

    @Override

    public final InvalidationTracker createInvalidationTracker() {
        // No shadow tables and no views are declared, so invalidation is reported only for events
        // and user_properties.
        HashMap<String, String> hashMap = new HashMap(0);
        HashMap<String, Set<String>> hashMap2 = new HashMap(0);
        return new InvalidationTracker(this, hashMap, hashMap2, "events", "user_properties");
    }

    @Override

    public final androidx.room.RoomOpenDelegate createOpenDelegate() {
        return new DatabaseSchemaDelegate(this);
    }

    @Override

    public final List createAutoMigrations(Map linkedHashMap) {
        // A fresh empty list is returned each time, so the supplied map is not consulted and no
        // auto-migrations are added.
        return new ArrayList();
    }

    @Override

    public final Set getRequiredAutoMigrationSpecs() {
        // No auto-migration specs are required.
        return new HashSet();
    }

    @Override

    public final Map getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // Both accessor classes map to empty lists: neither requires type converters.
        hashMap.put(SupportHolder.class, Collections.emptyList());
        hashMap.put(ListCallbacks.class, Collections.emptyList());
        return hashMap;
    }
}
