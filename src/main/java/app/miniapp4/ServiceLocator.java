package app.miniapp4;

import app.alert.config.AlertConfig;

import org.koin.core.Koin;

import app.miniapp2.MiniAppPaymentsBinding;

import kotlin.LazyKt;
import kotlin.Lazy;

public abstract class ServiceLocator {

    /**
     * Both holders are lazy, so nothing is built until first read.
     */
    public static final Lazy configHolder = LazyKt.lazy(new AlertConfig(23));
    public static final Lazy serviceHolder = LazyKt.lazy(new AlertConfig(24));
    public static MiniAppPaymentsBinding sharedClient;

    /**
     * The first call creates the scope; later calls return the same instance.
     */
    public static Koin getAnalyticsService() {
        return (Koin) serviceHolder.getValue();
    }

    /** The same container, under the name the header builders (CallbackDispatcher) read it by. */
    public static Koin get() {
        return getAnalyticsService();
    }


}
