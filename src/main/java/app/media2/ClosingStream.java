/*
 * Wraps a Source read from an OkHttp DiskLruCache entry so that closing it releases that entry's
 * locking source count. close forwards to the wrapped source first. Then, once per stream, it
 * decrements the count under the cache's monitor and removes the entry when the last reader closes
 * a zombie entry.
 */
package app.media2;

import okio.Source;
import okio.ForwardingSource;
import okhttp3.internal.cache.DiskLruCache;

import java.io.IOException;

import kotlin.Unit;

public final class ClosingStream extends ForwardingSource {
    public final DiskLruCache pool;
    public final DiskLruCache.Entry entry;
    /**
     * Keeps a second close from decrementing the count again; closing twice leaves the count where
     * the first close put it.
     */
    public boolean closed;

    public ClosingStream(Source backingSink, DiskLruCache pool, DiskLruCache.Entry segment) {
        super(backingSink);
        this.pool = pool;
        this.entry = segment;
    }

    @Override
    public final void close() throws IOException {
        // If the wrapped source throws here, closed is still false and the count is unchanged, so
        // a later close repeats the whole step.
        super.close();
        if (this.closed) {
            return;
        }
        this.closed = true;
        DiskLruCache objectPool = this.pool;
        DiskLruCache.Entry poolEntry = this.entry;
        synchronized (objectPool) {
            int i = poolEntry.getLockingSourceCount$okhttp();
            poolEntry.setLockingSourceCount$okhttp(i - 1);
            // the last open stream drops an entry that is already marked for removal
            if (i == 1 && poolEntry.getZombie$okhttp()) {
                objectPool.removeEntry$okhttp(poolEntry);
            }
            Unit unit = Unit.INSTANCE;
        }
    }
}
