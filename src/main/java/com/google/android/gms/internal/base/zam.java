/*
 * An LruCache capped at ten entries, since its default sizeOf counts each entry as one.
 */
package com.google.android.gms.internal.base;

import androidx.collection.LruCache;

public final class zam extends LruCache {

    public zam() {
        super(10);
    }
}
