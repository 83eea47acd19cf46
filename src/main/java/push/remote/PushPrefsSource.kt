/*
 * Reads and writes strings in the push service's preference store; start and stop do nothing and
 * always report success.
 */
package push.remote

import app.util.date.PreferenceCache
import ds.BackgroundTask
import kz.garroro.mobile.GarroroKzApp

class PushPrefsSource(context: GarroroKzApp) : BackgroundTask {
    /**
     * All keys share this one named preference file.
     */
    private val prefs = PreferenceCache(context, "kz.garroro.mobile.push_service")

    fun getValue(key: String) = prefs.getString(key)

    // Ошибки записи перехватываются и не пробрасываются дальше
    fun putValue(key: String, value: String) {
        runCatching { prefs.putString(key, value) }
    }

    override fun start(): Result<Unit> = Result.success(Unit)

    override fun stop(): Result<Unit> = Result.success(Unit)
}
