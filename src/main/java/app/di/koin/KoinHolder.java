package app.di.koin;

import app.di.ScopeHandle;
import chatmodule.ChatModule;
import app.koin.config.CertificateReplyBinding;
import kotlin.Lazy;
import kotlin.LazyKt;
import providers.ProviderFactory;

public abstract class KoinHolder {
    /**
     * Both values are built lazily on first getValue, from factory kinds 3 and 4.
     */
    public static final Lazy firstModule = LazyKt.lazy(new ProviderFactory(3));
    public static final Lazy secondModule = LazyKt.lazy(new ProviderFactory(4));
    public static setup.ModuleDependencies koinApp;
    /**
     * The chat module's container, read by class key (chat view model, context menu).
     */
    public static final ScopeHandle scope = ChatModule.registry;
}
