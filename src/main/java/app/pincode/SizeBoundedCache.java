/*
 * Serves three roles through loosely typed fields, and each method casts storage to the type it
 * needs. One role is a size-bounded least-recently-used map with put, get and eviction. Another is
 * a network-aware backoff and max-age calculator that reads storage as a NetworkState. The third
 * is a timing trail kept as a string in storage. Callers must only use the methods that match what
 * storage currently holds.
 */
package app.pincode;

import android.os.SystemClock;

import cache.CacheEntry;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import network.NetworkState;

public class SizeBoundedCache {
    public long maxSize;
    public long size;
    public Object storage;

    public SizeBoundedCache(long maxSize) {
        // Access order makes iteration start at the least recently read or written entry, which
        // trimToSize removes first.
        this.storage = new LinkedHashMap(100, 0.75f, true);
        this.maxSize = maxSize;
    }

    /**
     * The first argument goes into maxSize, the second into size, and storage holds the TimeUnit.
     */
    public SizeBoundedCache(long size, long maxSize, TimeUnit timeUnit) {
        this.maxSize = size;
        this.size = maxSize;
        this.storage = timeUnit;
    }

    public SizeBoundedCache() {
    }

    /**
     * Returns null for an absent key; a hit also moves the entry to most recently used.
     */
    public synchronized Object get(Object key) {
        CacheEntry entry = (CacheEntry)((LinkedHashMap)this.storage).get(key);
        if (entry == null) {
            return null;
        }
        return entry.value;
    }

    /**
     * Returns 700 while disconnected. Otherwise size is the start time, set to now when it is -1,
     * and the delay grows with the time since then: up to 120000 ms gives 1000, up to 300000 gives
     * 2000, and beyond that 4000. For example, 150000 ms gives 2000.
     */
    public int getBackoffMillis() {
        if (!((NetworkState)this.storage).isConnected()) {
            return 700;
        }
        long currentTime = SystemClock.uptimeMillis();
        if (this.size == -1L) {
            this.size = currentTime;
        }
        long interval = currentTime - this.size;
        if (interval <= 120000L) {
            return 1000;
        }
        if (interval <= 300000L) {
            return 2000;
        }
        return 4000;
    }

    /**
     * Caps a positive maxSize at 10000 while disconnected and at 1800000 when connected; a zero or
     * negative maxSize returns the cap. For example, maxSize 20000 while disconnected gives 10000.
     */
    public int getMaxAge() {
        if (!((NetworkState)this.storage).isConnected()) {
            if (this.maxSize > 0L) {
                return Math.min((int)this.maxSize, 10000);
            }
            return 10000;
        }
        if (this.maxSize > 0L) {
            return Math.min((int)this.maxSize, 1800000);
        }
        return 1800000;
    }

    /**
     * Counts every entry as 1, so maxSize limits the entry count unless a subclass overrides this.
     */
    public int sizeOf(Object object) {
        return 1;
    }

    /**
     * A value whose size is at least maxSize is never stored: it goes to entryRemoved, null is
     * returned and any existing mapping stays. With the default sizeOf and maxSize 1, every put is
     * rejected.
     */
    public synchronized Object put(Object key, Object object) {
        int v = this.sizeOf(object);
        if ((long)v >= this.maxSize) {
            this.entryRemoved(key, object);
            return null;
        }
        // A null object adds nothing to size but still replaces the mapping with null.
        if (object != null) {
            this.size += (long)v;
        }
        CacheEntry entry = (CacheEntry)((LinkedHashMap)this.storage).put(key, object == null ? null : new CacheEntry(object, v));
        // On replacement, the old entry's size is subtracted, and entryRemoved fires only when the
        // old value differs from the new one.
        if (entry != null) {
            this.size -= (long)entry.size;
            if (!entry.value.equals(object)) {
                this.entryRemoved(key, entry.value);
            }
        }
        // Trimming runs after insertion, so size ends at or below maxSize and the new entry
        // survives unless older ones cannot make room.
        this.trimToSize(this.maxSize);
        return entry != null ? entry.value : null;
    }

    // Appends the time elapsed since the previous call and a marker to the stored trail.
    public void recordEvent(boolean key) {
        long duration;
        boolean firstRun;
        long currentTime = System.currentTimeMillis();
        // maxSize holds the previous call's timestamp. Zero marks the first call, which measures
        // from size instead and starts the trail without a leading separator.
        if (this.maxSize != 0L) {
            firstRun = false;
            long startTime = this.maxSize;
            duration = currentTime - startTime;
        } else {
            firstRun = true;
            duration = currentTime - this.size;
        }
        this.maxSize = currentTime;
        // For example, a first true call 40 ms after size stores 40|b, and a false call 15 ms
        // later appends |15|d.
        String startTimeStr = key ? "b" : "d";
        this.storage = !firstRun ? (String)this.storage + "|" + duration + "|" + startTimeStr : duration + "|" + startTimeStr;
    }

    // Evicts the least recently used entries until the total size fits.
    public synchronized void trimToSize(long maxSize) {
        while (this.size > maxSize) {
            // Each pass takes a fresh iterator to reach the current eldest entry. If the map is
            // empty while size still exceeds maxSize, next() throws NoSuchElementException.
            Iterator iterator = ((LinkedHashMap)this.storage).entrySet().iterator();
            Map.Entry toEvict = (Map.Entry)iterator.next();
            CacheEntry value = (CacheEntry)toEvict.getValue();
            this.size -= (long)value.size;
            Object key = toEvict.getKey();
            iterator.remove();
            this.entryRemoved(key, value.value);
        }
    }

    /**
     * Hook that receives each evicted, rejected or replaced value; it does nothing here, so
     * subclasses can override it.
     */
    public void entryRemoved(Object key, Object value) {
    }
}
