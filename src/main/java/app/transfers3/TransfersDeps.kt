package app.transfers3

import api.config.ApiConfProvider
import app.appsettings.updater.AppConfigManager
import app.di13.DebugFlags
import app.dispatch3.ActivityTaskScheduler
import app.module.factory.ModuleFactory
import auth.core.LocaleManager
import kz.garroro.mobile.GarroroKzApp

/**
 * Зависимости case модуля "transfers".
 */
class TransfersDeps(
    val appsettings: AppConfigManager,
    val locale: LocaleManager,
    val environmentFactory: ModuleFactory,
    val actor: ActivityTaskScheduler,
    val context: GarroroKzApp,
    val apiConfProvider: ApiConfProvider,
    val userProperties: DebugFlags,
)
