/*
 * Caches the first object its delegate returns and hands back that same object on every later
 * call, using double-checked locking on this. The unsynchronized read of the volatile instance
 * serves the common case. Only while instance still equals UNINITIALIZED does a caller lock, check
 * again and call the delegate.
 */
package scoped;

import javax.inject.Provider;

public final class ScopedProvider implements Provider {
    /**
     * Marker for no value yet. instance must start out holding it, because get only calls the
     * delegate while instance == UNINITIALIZED and otherwise returns whatever instance holds,
     * including null.
     */
    public static final Object UNINITIALIZED = new Object();

    public volatile Provider delegate;
    public volatile Object instance;

    @Override
    public final Object get() {
        Object result = this.instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = this.instance;
                if (result == UNINITIALIZED) {
                    // The delegate may call get again on the same thread, because the lock is
                    // reentrant, and such a nested call may already have stored a value.
                    result = this.delegate.get();
                    Object currentInstance = this.instance;
                    // Accepts a nested result only if it is the same object. Otherwise two
                    // different instances exist, and get throws IllegalStateException.
                    if (currentInstance == UNINITIALIZED || currentInstance == result) {
                        this.instance = result;
                        // Cleared after success so the delegate is never called again and its
                        // reference is released.
                        this.delegate = null;
                    } else {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + currentInstance + " & " + result + ". This is likely due to a circular dependency.");
                    }
                }
            }
        }
        return result;
    }
}
