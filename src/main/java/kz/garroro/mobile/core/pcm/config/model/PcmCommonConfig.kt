/*
 * Reads the common section of the PCM config into a cache TTL and a sync delay, both in seconds,
 * with each key falling back to its own default when absent.
 */
package kz.garroro.mobile.core.pcm.config.model

import kz.garroro.mobile.utils.json.JSObject

class PcmCommonConfig private constructor(
	val cacheTtlSecs: Long = DEFAULT_CACHE_TTL_SECS,
	val syncDelaySecs: Long = DEFAULT_SYNC_DELAY_SECS,
) {

	companion object {
		private const val NAME = "common"
		private const val DEFAULT_SYNC_DELAY_SECS: Long = 30L
		/**
		 * 4 * 60 * 60 = 14400 seconds, that is four hours.
		 */
		const val DEFAULT_CACHE_TTL_SECS: Long = 4 * 60 * 60L
		private val READER = { jso: JSObject ->
			PcmCommonConfig(
				cacheTtlSecs = jso.getLongOpt("cacheTtlSecs") ?: DEFAULT_CACHE_TTL_SECS,
				syncDelaySecs = jso.getLongOpt("syncDelaySecs") ?: DEFAULT_SYNC_DELAY_SECS,
			)
		}

		operator fun invoke(jsObject: JSObject?): PcmCommonConfig {
			// A null object or a missing common section gives an all-default instance.
			return jsObject?.getJSObjectOpt(NAME)?.let(READER) ?: PcmCommonConfig()
		}
	}
}
