/*
 * Builds the objects behind several Koin definitions, choosing what to build from the case index
 * fixed at construction. Koin calls invoke with the resolving Scope as the first argument and the
 * second argument is ignored. Case 0 assembles an AppSettingsRequest. Case 4 resolves that request
 * from the same scope and wraps it with the Android context in an AppConfigFetcher. The remaining
 * cases return a client, metadata or shared values.
 */
package app.di5

import app.actions.ActionWithCode
import app.appsettings.updater.AppConfigFetcher
import app.appsettings.updater.AuthPathApi
import app.appsettings.updater.LocalAppConfig
import app.di10.AppSettingsConfig
import network.HttpClientProvider
import app.metadata.AppMetadata
import app.remote.AppSettingsRequest
import app.storage2.TrustedUrlChecker
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

internal class ServiceFactory(private val config: AppSettingsConfig, private val caseIndex: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The cast runs before the branch, so a non-Scope first argument throws ClassCastException
        // even for cases that never read the scope.
        val scope = p1 as Scope
        when (caseIndex) {
            0 -> {
                config.appSettingsEnvironment.invoke()
                val localConfig = scope.get<LocalAppConfig>()
                val firstHeaderProvider = HeaderProvider(config, 0)
                val secondHeaderProvider = HeaderProvider(config, 1)
                val thirdHeaderProvider = HeaderProvider(config, 2)
                val fourthHeaderProvider = HeaderProvider(config, 3)
                // Index 1 falls into ServiceModuleBlock's else branch, which returns its argument
                // unchanged, so this mapper passes the body through as is.
                val bodyMapper = ServiceModuleBlock(config, 1)
                return AppSettingsRequest(localConfig, firstHeaderProvider, secondHeaderProvider, thirdHeaderProvider, fourthHeaderProvider, bodyMapper)
            }
            1 -> {
                config.getHttpClient
                return HttpClientProvider.httpClient()
            }
            2 -> {
                return AppMetadata(ActionWithCode(6), ActionWithCode(7), ActionWithCode(8), ActionWithCode(9), ActionWithCode(10))
            }
            3 -> {
                return TrustedUrlChecker
            }
            4 -> {
                val request = scope.get<AppSettingsRequest>()
                val context = scope.androidContext()
                config.appSettingsAction
                val authPathApi = AuthPathApi(0)
                return AppConfigFetcher(context, request, authPathApi)
            }
            else -> {
                // ServiceModuleBlock registers index 5 for LocalAppConfig, so this config value is
                // what Koin hands out as LocalAppConfig, including to case 0.
                return config.defaultAppSettings
            }
        }
    }
}
