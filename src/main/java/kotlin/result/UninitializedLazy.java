/*
 * Serializable LazyValue whose getValue returns null and whose toString returns the four-letter
 * text null.
 */
package kotlin.result;

import java.io.Serializable;

public final class UninitializedLazy implements LazyValue, Serializable {

    @Override
    public final Object getValue() {
        return null;
    }

    @Override
    public final boolean isInitialized() {
        throw null;
    }

    @Override
    public final String toString() {
        return "null";
    }
}
