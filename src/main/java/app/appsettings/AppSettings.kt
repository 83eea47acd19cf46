package app.appsettings

/**
 * The app settings a component holds (app.profile.ProfileEnvironment.appSettings): its readers cast
 * it to app.appsettings.updater.AppConfigManager (mini-app configs and the other remote settings).
 */
typealias AppSettings = app.appsettings.updater.AppConfigManager
