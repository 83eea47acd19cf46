/*
 * Room database implementation for the chat_messenger and chat_messenger_sync_data tables. It
 * supplies that table list for clearing and change tracking, an open delegate that runs schema
 * setup, and two lazily built DAOs. Each DAO is created on its first request under a lock on the
 * database and cached in a volatile field, so every caller shares one instance.
 */
package kz.garroro.mobile.messenger.chat.data.sources.local.database;

import app.chat.db.ChatDatabaseHolder;
import app.chat.db.ChatQueries;

import app.db.schema.DatabaseSchemaDelegate;


import androidx.room.InvalidationTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ChatDatabase_Impl extends ChatDatabase {
    /**
     * Volatile so an instance stored inside the synchronized block is seen by threads that read
     * the field without locking.
     */
    public volatile ChatQueries chatDao;
    public volatile ChatDatabaseHolder syncDataDao;

    /** Room's open step (internalInitInvalidationTracker), as the schema delegate's onOpen calls it. */
    public final void onDatabaseOpened(androidx.sqlite.SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
    }

    @Override
    public final void clearAllTables() {
        // Empties the same two tables the invalidation tracker below watches; both lists name the
        // same tables.
        performClear(false, "chat_messenger", "chat_messenger_sync_data");
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        final HashMap shadowTables = new HashMap<>(0);
        final HashMap viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTables, viewTables, "chat_messenger", "chat_messenger_sync_data");
    }

    @Override
    public final androidx.room.RoomOpenDelegate createOpenDelegate() {
        return new DatabaseSchemaDelegate(this);
    }

    @Override
    public final List createAutoMigrations(final Map linkedHashMap) {
        return new ArrayList<>();
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> hashMap = new HashMap<Class<?>, List<Class<?>>>();
        // Each DAO class maps to an empty list, declaring that it needs no type converters.
        hashMap.put(ChatQueries.class, Collections.emptyList());
        hashMap.put(ChatDatabaseHolder.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final ChatDatabaseHolder getChatDao() {
        // The unlocked read serves every call after the first; the second null check inside the
        // lock stops two racing first callers from each building a holder. The object returned is
        // the one kept in syncDataDao.
        if (this.syncDataDao != null) {
            return this.syncDataDao;
        }
        synchronized (this) {
            if (this.syncDataDao == null) {
                this.syncDataDao = new ChatDatabaseHolder(this);
            }
            return this.syncDataDao;
        }
    }

    @Override
    public final ChatQueries getMessageDao() {
        if (this.chatDao != null) {
            return this.chatDao;
        }
        synchronized (this) {
            if (this.chatDao == null) {
                this.chatDao = new ChatQueries(this);
            }
            return this.chatDao;
        }
    }
}
