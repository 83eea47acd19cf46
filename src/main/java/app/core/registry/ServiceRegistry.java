/*
 * Creates two Kotlin Lazy values in its static initializer, each backed by a ProviderFactory. It
 * also offers a mutable static JsFunctionsController slot, which this class never assigns.
 */
package app.core.registry;

import app.cache3.JsFunctionsController;
import kotlin.LazyKt;
import kotlin.Lazy;
import app.timer.ProviderFactory;

/**
 * Holds two lazily created values and a shared {@link JsFunctionsController}.
 */
public abstract class ServiceRegistry {

    public static final Lazy lazyFirst;
    public static final Lazy lazySecond;
    public static JsFunctionsController cachedStore;

    static {
        // LazyKt.lazy holds back each factory's work until the first getValue call on that Lazy.
        Lazy first = LazyKt.lazy(new ProviderFactory(6));
        lazyFirst = first;
        Lazy second = LazyKt.lazy(new ProviderFactory(7));
        lazySecond = second;
    }
}
