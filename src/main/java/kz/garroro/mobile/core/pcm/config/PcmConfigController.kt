/*
 * Keeps the current PCM configuration as one JSON object, seeded from AppPreferences and replaced
 * by each server event the observer receives, which also persists it. The config hash is read from
 * its config-meta section, and clear drops the in-memory copy.
 */
package kz.garroro.mobile.core.pcm.config

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.resolved
import kz.garroro.mobile.core.network.ServerEventObserver
import kz.garroro.mobile.core.pcm.ConfigMeta
import kz.garroro.mobile.utils.json.JSObject

class PcmConfigController(actor: Actor) {

	val EVT_PCM_CONFIG = "EVT_PCM_CONFIG"

	/**
	 * Volatile because the observer callback writes this while other threads may read it.
	 */
	@Volatile
	var pcmConfig: JSObject? = AppPreferences.pcmConfig
		private set

	val observer = object : ServerEventObserver<JSObject>(actor) {
		public override fun onServerEvent(data: JSObject) {
			Log(this).info(EVT_PCM_CONFIG + " event received with data = " + data)
			AppPreferences.pcmConfig = data
			pcmConfig = data
		}

		override fun onError(error: AsyncError) {}
	}

	val EVT_PCM_READER = { jso: JSObject -> jso }

	fun init() {}

	/**
	 * Parsed again on every access, so it follows the latest pcmConfig; null when there is no
	 * config or no config-meta section.
	 */
	private val meta: ConfigMeta?
		get() = pcmConfig?.getObjectOpt("config-meta", ConfigMeta.READER)

	fun getConfigHash(): String? {
		val meta = meta
		return meta?.configHash
	}

	fun clear(): DeferredResult<Unit> {
		pcmConfig = null
		Log(this).info("cleared")
		return DeferredResult.resolved(Unit)
	}

}
