package app.di6;

import groups.EntityConverters;

import lazyinit.Lazies;
import kotlin.result.LazyValue;

import providers.ProviderFactory;

public abstract class ServiceLocator {
    public static EntityConverters appCache;
    public static final LazyValue repository;
    public static final LazyValue apiClient;

    static {
        repository = Lazies.lazy(new ProviderFactory(15));
        apiClient = Lazies.lazy(new ProviderFactory(16));
    }
}
