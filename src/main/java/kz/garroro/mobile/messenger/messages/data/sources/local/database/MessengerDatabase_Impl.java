/*
 * Room database implementation over the messenger, messenger_sync_data and
 * messenger_transfer_reply tables. The same three names go to clearAllTables and to the
 * invalidation tracker, schema setup is handed to a DatabaseSchemaDelegate, and three DAOs are
 * each built lazily on first use and cached in volatile fields. Getter names do not match field
 * names: getMessageDao fills syncDataDao, getChatDao fills transferReplyDao and getAttachmentDao
 * fills messengerDao.
 */
package kz.garroro.mobile.messenger.messages.data.sources.local.database;


import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.db.schema.DatabaseSchemaDelegate;

import app.facecheck3.CameraCallbackAdapter;
import app.facecheck3.ComponentHolder;
import app.facecheck3.MessageDao;

import androidx.room.InvalidationTracker;

public final class MessengerDatabase_Impl extends MessengerDatabase {
    /**
     * One cached instance per DAO class, written once under the database lock and read without it,
     * hence volatile.
     */
    public volatile MessageDao messengerDao;
    public volatile ComponentHolder syncDataDao;
    public volatile CameraCallbackAdapter transferReplyDao;

    /** Room's open step (internalInitInvalidationTracker), as the schema delegate's onOpen calls it. */
    public final void onDatabaseOpened(androidx.sqlite.SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
    }

    @Override
    public final void clearAllTables() {
        // Clears all three tables; this list and the tracker's list name the same tables.
        performClear(false, "messenger", "messenger_sync_data", "messenger_transfer_reply");
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        final HashMap shadowTables = new HashMap<>(0);
        final HashMap viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTables, viewTables, "messenger", "messenger_sync_data", "messenger_transfer_reply");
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
        // All three DAO classes declare no type converters.
        hashMap.put(MessageDao.class, Collections.emptyList());
        hashMap.put(ComponentHolder.class, Collections.emptyList());
        hashMap.put(CameraCallbackAdapter.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final ComponentHolder getMessageDao() {
        // Double-checked creation: the unlocked check skips locking once the holder exists, and
        // the second check inside the lock stops a racing thread from replacing an instance
        // another thread already stored.
        if (this.syncDataDao != null) {
            return this.syncDataDao;
        }
        synchronized (this) {
            if (this.syncDataDao == null) {
                this.syncDataDao = new ComponentHolder(this);
            }
            return this.syncDataDao;
        }
    }

    @Override
    public final CameraCallbackAdapter getChatDao() {
        // Same double-checked pattern, caching its CameraCallbackAdapter in transferReplyDao.
        if (this.transferReplyDao != null) {
            return this.transferReplyDao;
        }
        synchronized (this) {
            if (this.transferReplyDao == null) {
                this.transferReplyDao = new CameraCallbackAdapter(this);
            }
            return this.transferReplyDao;
        }
    }

    @Override
    public final MessageDao getAttachmentDao() {
        // Same pattern again; getAttachmentDao caches its MessageDao in messengerDao.
        if (this.messengerDao != null) {
            return this.messengerDao;
        }
        synchronized (this) {
            if (this.messengerDao == null) {
                this.messengerDao = new MessageDao(this);
            }
            return this.messengerDao;
        }
    }
}
