package kz.garroro.aws.impl.db;

import app.db.room.InvalidationTracker;

import app.db.schema.DatabaseSchemaDelegate;

import app.feature.support.ListCallbacks;
import app.feature.support.SupportHolder;

import androidx.emoji2.text.e_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Both getters use double-checked locking on volatile fields, so each DAO is built once per
 * database.
 */
public final class AnalyticsDatabase_Impl extends AnalyticsDatabase {
    public volatile SupportHolder supportHolder;
    public volatile ListCallbacks listCallbacks;

    @Override

    public final ListCallbacks w() {
        ListCallbacks UserPropertiesDao_Impl;
        // Fast path without locking; the field is volatile, so a non-null value is safe to return.
        if (this.listCallbacks != null) {
            return this.listCallbacks;
        }
        synchronized (this) {
            // Checked again under the lock because another thread may have set it after the first
            // check.
            if (this.listCallbacks == null) {
                this.listCallbacks = new ListCallbacks(this);
            }
            UserPropertiesDao_Impl = this.listCallbacks;
        }
        return UserPropertiesDao_Impl;
    }

    @Override

    public final SupportHolder v() {
        SupportHolder EventDao_Impl;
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

    public final InvalidationTracker e() {
        HashMap<String, String> hashMap = new HashMap(0);
        HashMap<String, Set<String>> hashMap2 = new HashMap(0);
        // Invalidation covers only the events and user_properties tables; there are no views or
        // shadow tables.
        return new InvalidationTracker(this, hashMap, hashMap2, "events", "user_properties");
    }

    @Override

    public final e_2 f() {
        return new DatabaseSchemaDelegate(this);
    }

    @Override

    public final List h(LinkedHashMap linkedHashMap) {
        // No auto-migrations are supplied.
        return new ArrayList();
    }

    @Override

    public final Set k() {
        // No auto-migration specs are required.
        return new HashSet();
    }

    @Override

    public final Map l() {
        // Both DAOs need no type converters, so each maps to an empty list.
        HashMap hashMap = new HashMap();
        hashMap.put(SupportHolder.class, Collections.emptyList());
        hashMap.put(ListCallbacks.class, Collections.emptyList());
        return hashMap;
    }
}
