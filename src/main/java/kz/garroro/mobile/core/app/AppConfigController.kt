/*
 * Holds the app configuration as raw JSON. init first loads the copy cached in AppPreferences,
 * then subscribes to the EVT_APP_CONFIG server event. Each event overwrites the cached copy, the
 * in-memory config and its parsed config-meta together. getConfig and configHash read whatever was
 * last loaded, so both return null before init or while no config has been stored.
 */
package kz.garroro.mobile.core.app

import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.network.ServerEventObserver
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.utils.json.JSObject

internal object AppConfigController {
    /**
     * Identity reader, so the server event payload is handed to the observer as the unchanged
     * JSObject.
     */
    val READER: (JSObject) -> JSObject = { it }
    private const val EVT_APP_CONFIG = "EVT_APP_CONFIG"

    private var appConfig: JSObject? = null
    private var meta: ConfigMeta? = null

    val configHash: String? get() = meta?.configHash

    fun init() {
        appConfig = AppPreferences.appConfig
        meta = appConfig?.getObjectOpt("config-meta", ConfigMeta.READER)

        server.subscribe(EVT_APP_CONFIG, object : ServerEventObserver<JSObject>(App.actor) {
            override fun onServerEvent(data: JSObject) {
                Log(this).info("$EVT_APP_CONFIG event received with data = $data")
                AppPreferences.appConfig = data

                appConfig = data
                meta = data.getObjectOpt("config-meta", ConfigMeta.READER)
            }

            override fun onError(error: AsyncError) {
            }
        }, READER)
    }

    fun getConfig(configName: String): JSObject? {
        return appConfig?.getJSObjectOpt(configName)
    }
}
