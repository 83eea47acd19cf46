package kz.garroro.mobile.messenger.groups.data.sources.local.database;

import app.db.schema.DatabaseSchemaDelegate;

import androidx.emoji2.text.e_2;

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

/**
 * Database with the single "groups" table and one lazily created DAO.
 */
public final class GroupDatabase_Impl extends GroupDatabase {
    public volatile EntityConverters groupDao;

    @Override
    public final void d() {
        r("groups");
    }

    @Override
    public final InvalidationTracker e() {
        final HashMap shadowTables = new HashMap<>(0);
        final HashMap viewTables = new HashMap<>(0);
        // The tracked table name must match the one given in d().
        return new InvalidationTracker(this, shadowTables, viewTables, "groups");
    }

    @Override
    public final e_2 f() {
        return new DatabaseSchemaDelegate(this);
    }

    @Override
    public final List h(final LinkedHashMap linkedHashMap) {
        return new ArrayList<>();
    }

    @Override
    public final Set k() {
        return new HashSet<>();
    }

    @Override
    public final Map l() {
        final HashMap<Class<?>, List<Class<?>>> hashMap = new HashMap<Class<?>, List<Class<?>>>();
        hashMap.put(EntityConverters.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final EntityConverters getGroupDao() {
        // Double-checked locking on this instance; the field is volatile so the unlocked read sees
        // a fully built DAO.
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
