/*
 * Holds two lazy values built by ProviderFactory instances plus a settable networkConfig;
 * getAppModule builds appModule on first call and returns it as Koin.
 */
package app.di5;

import app.di10.AppSettingsConfig;
import kotlin.Lazy;
import kotlin.LazyKt;
import org.koin.core.Koin;
import providers.ProviderFactory;

public abstract class NetworkModule {

    public static final Lazy httpModule = LazyKt.lazy(new ProviderFactory(8));
    public static final Lazy appModule = LazyKt.lazy(new ProviderFactory(9));
    public static AppSettingsConfig networkConfig;

    public static Koin getAppModule() {
        return (Koin) appModule.getValue();
    }
}
