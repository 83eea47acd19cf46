/*
 * Wraps an Android Bundle in a clone, so puts or removes on the caller's bundle afterwards do not
 * appear here.
 */
package app.perf;

import android.os.Bundle;

import app.log.Logger2;

public final class BundleWrapper {
    public final Bundle bundle;
    public static final Logger2 logger = Logger2.getInstance();

    public BundleWrapper() {
        this(new Bundle());
    }

    public BundleWrapper(Bundle bundle1) {
        this.bundle = (Bundle) bundle1.clone();
    }
}
