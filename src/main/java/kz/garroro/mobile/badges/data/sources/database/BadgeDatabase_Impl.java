/*
 * Room database implementation for badges, with one table named badges and one lazily created DAO.
 * It declares no auto-migrations, no migration specs, and no shadow tables or views to Room. The
 * open delegate created here is bound to this instance and reaches onDatabaseOpened when a
 * connection opens. Clearing and invalidation tracking both cover just that one table, so a new
 * table would need adding to both.
 */
package kz.garroro.mobile.badges.data.sources.database;

import app.db.schema.DatabaseSchemaDelegate;

import app.badges.actions.AlipayBinding;


import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.InvalidationTracker;

public final class BadgeDatabase_Impl extends BadgeDatabase {
    /**
     * Written only inside the instance lock in getBadgeDao. Being volatile lets the unlocked
     * fast-path read there see a fully constructed DAO, so at most one DAO is created per database
     * instance.
     */
    public volatile AlipayBinding badgeDao;

    /** Room's open step (internalInitInvalidationTracker), as the schema delegate's onOpen calls it. */
    public final void onDatabaseOpened(androidx.sqlite.SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
    }

    @Override
    public final void clearAllTables() {
        performClear(false, "badges");
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "badges");
    }

    @Override
    public final androidx.room.RoomOpenDelegate createOpenDelegate() {
        return new DatabaseSchemaDelegate(this);
    }

    @Override
    public final List createAutoMigrations(Map specs) {
        return new ArrayList();
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // The DAO class is registered with an empty list, meaning it needs no type converters from
        // this database.
        hashMap.put(AlipayBinding.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final AlipayBinding getBadgeDao() {
        AlipayBinding alipayBinding;
        if (this.badgeDao != null) {
            return this.badgeDao;
        }
        synchronized (this) {
            if (this.badgeDao == null) {
                this.badgeDao = new AlipayBinding(this);
            }
            alipayBinding = this.badgeDao;
        }
        return alipayBinding;
    }
}
