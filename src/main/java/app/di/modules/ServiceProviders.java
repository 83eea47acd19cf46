/*
 * Two lazily built values; each ProviderFactory initializer runs once, on first value read.
 */
package app.di.modules;

import app.di13.ProviderFactory;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class ServiceProviders {
    public static final Lazy primaryProvider = LazyKt.lazy(new ProviderFactory(22));
    public static final Lazy secondaryProvider = LazyKt.lazy(new ProviderFactory(23));
}
