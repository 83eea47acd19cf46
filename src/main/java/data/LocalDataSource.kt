package data

/**
 * The permission module's local data source (FactoryDefinition kind 0): the app's default settings,
 * [app.appsettings.updater.LocalAppConfig], which the permission view model gets from this Koin.
 */
typealias LocalDataSource = app.appsettings.updater.LocalAppConfig
