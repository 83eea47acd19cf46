package app.analytics13

import app.json.JSObject

/**
 * The "aws" entry of the app settings' analytics config (AnalyticsConfigCollector reads it with
 * JSObject.readAs): whether the aws analytics is on, and how long, in milliseconds, stored user
 * properties are kept (EventUploader.setTimeout). The companion is its JSON reader; a missing flag
 * reads as off and a missing timeout as 0.
 */
class AnalyticsConf(
    val enabled: Boolean,
    val timeoutDuration: Long,
) {
    companion object : (JSObject) -> AnalyticsConf {
        override fun invoke(json: JSObject): AnalyticsConf = AnalyticsConf(
            enabled = json.optBoolean("enabled", false),
            timeoutDuration = json.getLongOpt("timeoutDuration") ?: 0L,
        )
    }
}
