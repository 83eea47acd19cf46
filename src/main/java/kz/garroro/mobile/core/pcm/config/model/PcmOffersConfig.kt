/*
 * Reads the offer section of the PCM config into an optional header.
 */
package kz.garroro.mobile.core.pcm.config.model

import kz.garroro.mobile.core.pcm.view.model.PcmHeaderViewData
import kz.garroro.mobile.utils.json.JSObject

class PcmOffersConfig private constructor(
	val header: PcmHeaderViewData? = null,
	) {
	companion object {
		private const val NAME = "offer"
		private val READER = { jso: JSObject ->
			PcmOffersConfig(header = jso.getObjectOpt("header", PcmHeaderViewData.READER))
		}

		operator fun invoke(jsObject: JSObject?): PcmOffersConfig? {
			// Unlike the other section readers, this returns null rather than a default when the
			// input or its offer section is absent.
			return jsObject?.getJSObjectOpt(NAME)?.let(READER)
		}
	}
}
