/*
 * Holds two lazily created values built from ArrestedListener initializers with the arguments 27
 * and 28. Each value is computed on first access under the default synchronized lazy mode. The
 * class also has a mutable static FaceCheckController slot.
 */
package modules;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.alert.config.ArrestedListener;
import app.core2.FaceCheckController;

public abstract class DependencyKeys {
    public static final Lazy firstKey = LazyKt.lazy(new ArrestedListener(27));
    public static final Lazy secondKey = LazyKt.lazy(new ArrestedListener(28));
    /**
     * Public, static and non-final, so any code may replace it; it starts as null.
     */
    public static FaceCheckController tracker;
}
