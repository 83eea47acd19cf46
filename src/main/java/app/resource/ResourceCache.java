/*
 * Holds a ResourceLoader together with a HashMap of entries that starts empty for each new
 * instance.
 */
package app.resource;

import android.content.Context;

import java.util.HashMap;

import app.callbacks6.ResourceLoader;

public final class ResourceCache {
    public final HashMap entries;
    public final ResourceLoader loader;

    public ResourceCache(Context context, ResourceLoader resourceLoader) {
        this.entries = new HashMap();
        this.loader = resourceLoader;
    }
}
