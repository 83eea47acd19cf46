/*
 * Bundles construction inputs into one immutable holder with no logic: a context, three provider
 * factories (one nullable), a nullable-result locale supplier, default config, an action and
 * flags.
 */
package app.di10

import android.content.Context
import app.appsettings.updater.LocalAppConfig
import app.di.koin.DiActionFunction
import app.di13.DebugFlags
import app.di13.ProviderFactory

class AppSettingsConfig(
    val context: Context,
    val getHttpClient: ProviderFactory,

    val currentLocale: () -> String?,
    val defaultAppSettings: LocalAppConfig,
    val secondaryHttpClient: ProviderFactory?,
    val appSettingsEnvironment: DiActionFunction,
    val userProperties: DebugFlags,
    val appSettingsAction: ProviderFactory,
)
