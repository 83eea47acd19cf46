/*
 * Pairs a settings manager with a mini-app name; the receipt share action uses both to read that
 * mini-app's settings.
 */
package app.miniapp4

import app.appsettings.updater.AppConfigManager

class MiniAppConfig(
    internal val appSettings: AppConfigManager,
    internal val miniAppName: String,
)
