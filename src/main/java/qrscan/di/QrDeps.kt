package qrscan.di

import api.config.ApiConfProvider
import app.appsettings.updater.AppConfigManager
import app.appsettings.updater.LocalAppConfig
import app.module.factory.ModuleFactory
import kz.garroro.mobile.GarroroKzApp

/**
 * Dependencies for QR scanning
 */
class QrDeps(
    val appSettings: AppConfigManager,
    val context: GarroroKzApp,
    val defaultAppSettings: LocalAppConfig,
    val environmentFactory: ModuleFactory,
    val apiConfProvider: ApiConfProvider,
)
