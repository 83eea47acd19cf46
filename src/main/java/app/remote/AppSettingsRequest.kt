/*
 * Bundles what an app settings request needs: the local default config, four header providers and
 * a ServiceModuleBlock.
 */
package app.remote

import app.appsettings.updater.LocalAppConfig
import app.di5.HeaderProvider
import app.di5.ServiceModuleBlock

class AppSettingsRequest(
    val defaultAppSettings: LocalAppConfig,
    val headers: HeaderProvider,
    val userIdHash: HeaderProvider,
    val userType: HeaderProvider,
    val locale: HeaderProvider,
    val extendRequestBody: ServiceModuleBlock
)
