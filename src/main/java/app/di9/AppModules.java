/*
 * Holds two process-wide values, each built from a ProviderFactory; Kotlin's default lazy creates
 * each one on first access, synchronized, and then caches it.
 */
package app.di9;

import kotlin.LazyKt;
import kotlin.Lazy;
import app.timer.ProviderFactory;
import app.widgets.binding.WidgetBinding;

public abstract class AppModules {
    public static final Lazy lazyFirst;
    public static final Lazy lazySecond;
    public static WidgetBinding instance;

    static {
        lazyFirst = LazyKt.lazy(new ProviderFactory(16));
        lazySecond = LazyKt.lazy(new ProviderFactory(17));
    }
}
