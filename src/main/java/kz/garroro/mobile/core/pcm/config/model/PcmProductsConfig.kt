/*
 * Reads the product section of the PCM config into a min/max count pair that defaults to 4 and 20.
 */
package kz.garroro.mobile.core.pcm.config.model

import kz.garroro.mobile.utils.json.JSObject

class PcmProductsConfig private constructor(
	val min: Int = MIN,
	val max: Int = MAX,
	) {
	companion object {
		private const val NAME = "product"
		private const val MIN: Int = 4
		private const val MAX: Int = 20
		/**
		 * Example: min 25 with max absent gives 25 > 20, so both values reset to 4 and 20.
		 */
		private val READER = { jso: JSObject ->
			val min = jso.getIntOpt("min") ?: MIN
			val max = jso.getIntOpt("max") ?: MAX
			// An inverted range falls back to the defaults
			PcmProductsConfig(
				min = if (min <= max) min else MIN,
				max = if (min <= max) max else MAX,
			)
		}

		operator fun invoke(jsObject: JSObject?): PcmProductsConfig {
			// A null object or a missing product section gives 4 and 20.
			return jsObject?.getJSObjectOpt(NAME)?.let(READER) ?: PcmProductsConfig()
		}
	}
}
