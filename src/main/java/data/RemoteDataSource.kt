package data

/**
 * The permission module's remote data source (FactoryDefinition kind 1): the app's remote settings,
 * [app.appsettings.updater.AppConfigManager], which the permission view model gets from this Koin.
 */
typealias RemoteDataSource = app.appsettings.updater.AppConfigManager
