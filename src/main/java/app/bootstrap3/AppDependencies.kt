/*
 * Groups six application-wide collaborators, from config and locale handling to the application
 * object, into one holder whose read-only properties are set once at construction and never
 * reassigned.
 */
package app.bootstrap3

import api.config.ApiConfProvider
import app.appsettings.updater.AppConfigManager
import app.callback2.Placeholder2
import app.module.factory.ModuleFactory
import kz.garroro.mobile.GarroroKzApp
import auth.core.LocaleManager

class AppDependencies(
    val appSettings: AppConfigManager,
    val localeManager: LocaleManager,
    val apiConfProvider: ApiConfProvider,
    val environmentFactory: ModuleFactory,
    val context: GarroroKzApp,
    val authContext: Placeholder2
)
