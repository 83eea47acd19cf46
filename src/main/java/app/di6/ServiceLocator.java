/*
 * Static holders: two kotlin lazy values, each built once by its ProviderFactory on first access,
 * plus a settable appCache.
 */
package app.di6;

import groups.EntityConverters;

import kotlin.LazyKt;
import kotlin.Lazy;

import providers.ProviderFactory;

public abstract class ServiceLocator {
    public static EntityConverters appCache;
    public static final Lazy repository;
    public static final Lazy apiClient;

    static {
        repository = LazyKt.lazy(new ProviderFactory(15));
        apiClient = LazyKt.lazy(new ProviderFactory(16));
    }
}
