package app.core.registry;

import app.cache3.JsFunctionsController;
import kotlin.LazyKt;
import kotlin.result.LazyValue;
import app.timer.ProviderFactory;

/**
 * Holds two lazily created values and a shared {@link JsFunctionsController}.
 */
public abstract class ServiceRegistry {

    /**
     * Each one is built on first access by ProviderFactory, one with mode 6 and the other with
     * mode 7.
     */
    public static final LazyValue lazyFirst;
    public static final LazyValue lazySecond;
    /**
     * Starts as null and is not set in this class.
     */
    public static JsFunctionsController cachedStore;

    static {
        LazyValue first = LazyKt.lazy(new ProviderFactory(6));
        lazyFirst = first;
        LazyValue second = LazyKt.lazy(new ProviderFactory(7));
        lazySecond = second;
    }
}
