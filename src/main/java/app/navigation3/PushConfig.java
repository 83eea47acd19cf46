/*
 * Background task holding push-service settings taken from a BadgesRepositoryImpl's environment.
 * The appId is the scheme of the "pushServiceMiniapp" module, or the environment URL provider's
 * scheme when that is missing. Five endpoint paths come from the push settings. start and stop do
 * no work and return Unit.
 */
package app.navigation3;

import api.config.ApiEndpoint;
import api.config.Service;
import app.miniapp.domain.AppDomain;
import app.push2.PushServiceProvider;
import ds.BackgroundTask;
import kotlin.Unit;

public final class PushConfig implements BackgroundTask {

    public final String appId;
    public final ApiEndpoint reportPath;
    public final ApiEndpoint enablePath;
    public final ApiEndpoint disablePath;
    public final ApiEndpoint updateTokenPath;
    public final ApiEndpoint updateAppPath;

    public PushConfig(BadgesRepositoryImpl provider) {

        PushServiceProvider env = provider.environment;
        AppDomain domain = AppDomain.AppDomain;

        // The module lookup may return null. In that case, or when its scheme is null, the
        // fallback below supplies the appId.
        Service service = env.findModule("pushServiceMiniapp", "Push Notification Services");
        String result = null;

        if (service != null) {
            result = service.getScheme();
        }
        // Fallback to the environment's general URL provider scheme.
        if (result == null) {
            result = env.getUrlProvider().getScheme();
        }
        this.appId = result;
        // buildPushSettings is called anew for each of the five endpoints, and each is looked up
        // by its display name.
        this.reportPath = provider.environment.buildPushSettings().endpoint("Push Report Path");
        this.enablePath = provider.environment.buildPushSettings().endpoint("Enable Push Path");
        this.disablePath = provider.environment.buildPushSettings().endpoint("Disable Push Path");
        this.updateTokenPath = provider.environment.buildPushSettings().endpoint("Update Token Info Path");
        this.updateAppPath = provider.environment.buildPushSettings().endpoint("Update App Info Path");
        
    }

    /**
     * Returns Unit at once; starting and stopping this task change no state.
     */
    @Override
    public Object start() {
        kotlin.Result.Companion companion = kotlin.Result.Companion;
        return Unit.INSTANCE;
    }

    @Override
    public Object stop() {
        kotlin.Result.Companion companion = kotlin.Result.Companion;
        return Unit.INSTANCE;
    }
}
