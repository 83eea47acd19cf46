/*
 * Builds an ApiEndpoint from the bootstrapper's dependency graph. createEntranceProxy reaches the
 * EntranceProxyEnvironmentImpl through the MiniAppAuthBinding held in component, and asks it for
 * the service named by the two strings. It then hands that service to
 * UrlDictionary.toUrlDictionary together with two callbacks onto the environment's UrlResolver,
 * and names the result.
 */
package app.cache4;

import app.accounts.ui.CallbackDispatcher;
import app.bootstrap.AppBootstrapper;
import app.call.status.UrlDictionary;
import app.entrance.EntranceProxyEnvironmentImpl;
import app.miniapp.domain.AppDomain;
import app.miniapp2.MiniAppAuthBinding;
import app.url.UrlResolver;

import api.config.ApiEndpoint;
import api.config.Service;

public final class EntranceProxyFactory {
    public final AppBootstrapper component;

    public EntranceProxyFactory(AppBootstrapper appBootstrapper) {
        this.component = appBootstrapper;
    }

    public final ApiEndpoint createEntranceProxy() {
        // Both casts throw ClassCastException if the bootstrapper holds other implementations.
        MiniAppAuthBinding miniAppAuthBinding = (MiniAppAuthBinding) this.component.entranceUnitDeps;
        EntranceProxyEnvironmentImpl entranceProxyEnvironmentImpl = (EntranceProxyEnvironmentImpl) miniAppAuthBinding.analyticsConfig;
        AppDomain appDomain = AppDomain.AppDomain;
        Service miniApp = entranceProxyEnvironmentImpl.findMiniApp("authMiniApp", "Entrance Proxy Services");
        UrlResolver urlProvider = entranceProxyEnvironmentImpl.getUrlProvider();
        // Both callbacks are bound to the same resolver instance, one for getPath and one for
        // getFullPath, each taking and returning a String.
        return UrlDictionary.toUrlDictionary(miniApp, new CallbackDispatcher(1, urlProvider, UrlResolver.class, "getPath", "getPath(Ljava/lang/String;)Ljava/lang/String;", 0, 15), new CallbackDispatcher(1, urlProvider, UrlResolver.class, "getFullPath", "getFullPath(Ljava/lang/String;)Ljava/lang/String;", 0, 16)).named("Entrance Step Path");
    }
}
