/*
 * Reads chat settings from the chatMiniapp entry of the app config, which is parsed into a fresh
 * JSObject on each call. Fixed defaults are used when a key or the entry is absent; start and stop
 * do nothing.
 */
package chat5

import app.json.JSObject
import app.appsettings.updater.AppConfigManager
import task.BackgroundTask

class ChatConfig(
    val appSettings: AppConfigManager,
    val providerAuthority: String,
) : BackgroundTask {

    /**
     * Set once at construction, so later config changes don't reach it.
     */
    val geoMapUrl = getChatMiniapp()?.getStringOpt("geoMapUrl")

    override fun start(): Result<Unit> {
        return Result.success(Unit)
    }

    fun getChatSettings(): JSObject? {
        return getChatMiniapp()?.getJSObjectOpt("chat")
    }

    override fun stop(): Result<Unit> {
        return Result.success(Unit)
    }

    fun getChatMiniapp(): JSObject? {
        val externalApps = appSettings.getMiniAppConfig("chatMiniapp")
        return externalApps?.let { JSObject(it) }
    }

    fun getMaxVideoSize(): Int {
        // The default works out to 40960.
        return getChatSettings()?.getIntOpt("maxVideoSize") ?: 10 * 1024 * 4
    }

    fun getPageSize(): Int {
        return getChatSettings()?.getIntOpt("pageSize") ?: 20
    }
}
