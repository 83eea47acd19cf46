package app.auth5

import app.appsettings.updater.AppConfigManager
import app.miniapp.api.GroupsChatApiConfig
import app.miniapp.api.GroupsMessengerApiConfig
import ds.BackgroundTask
import permission.banner.ShowFrequency

/**
 * Resolves the display frequency for permission banners from the
 * `groupsMiniapp` remote config section.
 *
 * [resolveShowFrequency] returns [ShowFrequency.ONE_TIME] when the config does
 * not contain a known `permissionBannersShowFrequency` value.
 *
 * [execute] and [cancel] do nothing.
 */
class PermissionBannerConfig(
    val messengerEnvironment: GroupsMessengerApiConfig,
    val chatEnvironment: GroupsChatApiConfig,
    val remoteConfig: AppConfigManager?,
) : BackgroundTask {

    fun resolveShowFrequency(): ShowFrequency {
        val remoteValue = remoteConfig
            ?.getMiniAppConfig("groupsMiniapp")
            ?.let { section ->
                try {
                    // An explicit JSON null counts as absent, so it falls back to ONE_TIME instead
                    // of matching a key.
                    if (section.isNull("permissionBannersShowFrequency")) null
                    else section.getString("permissionBannersShowFrequency")
                } catch (_: Exception) { null }
            }

        // A missing config, a missing section, a parse exception or an unknown key all give
        // ONE_TIME.
        return ShowFrequency.values().find { it.key == remoteValue } ?: ShowFrequency.ONE_TIME
    }

    override fun start() = Unit

    override fun stop() = Unit
}
