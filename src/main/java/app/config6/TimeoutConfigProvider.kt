/*
 * Reads a JSON block of timeouts from app config, found under a key taken from a string resource,
 * and turns it into Durations. A missing key, unparseable JSON or a failing config read falls back
 * to 30 seconds for the state timeout. prepare and update do nothing and report success.
 */
package app.config6

import app.appsettings.updater.AppConfigManager
import app.configsource.ConfigSource
import app.dispatch6.SwitchCallable
import app.json.JSObject
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kz.garroro.mobile.GarroroKzApp

class TimeoutConfigProvider(
    val context: GarroroKzApp,
    val config: AppConfigManager,
    val locale: SwitchCallable
) : ConfigSource {

    companion object {
        fun parseTimeout(json: JSObject, path: String): Duration? {
            return try {
                // The value is read as whole seconds, so 45 becomes a 45-second Duration. Any
                // exception while reading yields null, which lets the caller apply its own
                // default.
                json.getIntOpt(path)?.toDuration(DurationUnit.SECONDS)
            } catch (e: Exception) {
                null
            }
        }
    }

    override fun prepare(): Result<Unit> = Result.success(Unit)

    override fun update(): Result<Unit> = Result.success(Unit)

    fun loadConfig(): JSObject {
        return try {
            val jsonConfig = config.getConfig(context.getString(R.string.key_timeouts_json))
            // A missing config string still yields an object built from null rather than null
            // itself, so callers can query it without a null check.
            if (jsonConfig != null) JSObject(jsonConfig) else JSObject(null as String?)
        } catch (e: Exception) {
            JSObject(null as String?)
        }
    }

    fun getStateTimeout(): Duration {
        // The config is loaded again on every call, so a new value is seen without recreating the
        // provider.
        return parseTimeout(loadConfig(), "stateTimeoutSec")
            ?: 30.toDuration(DurationUnit.SECONDS)
    }
}
