package analytics7;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.di10.NetworkDependencies;
import kz.garroro.analytics.logger.di.LoggerDependencies;

import providers.ProviderFactory;

/**
 * Static holder of lazily created services; each is built on first access only.
 */
public abstract class ServiceLocator {

    public static final Lazy serviceLazy = LazyKt.lazy(new ProviderFactory(20));

    public static final Lazy settingsServiceLazy = LazyKt.lazy(new ProviderFactory(21));

    /**
     * Not set here; it stays null until something assigns it.
     */
    public static NetworkDependencies networkDependencies;

    /**
     * The logger module's dependencies, stored by LoggerInitializer.init before anything resolves
     * through this locator; the Koin application behind serviceLazy (BlockDecoder kind 21) reads them.
     */
    public static LoggerDependencies dependencies;

    /**
     * Triggers creation of the settings service on first call and casts the result.
     */
    public static org.koin.core.Koin getSettingsService() {
        return (org.koin.core.Koin) settingsServiceLazy.getValue();
    }
}
