/*
 * Reads the promo section of the PCM config into a min/max range plus optional header and footer
 * view data; without that section a shared default with range 3 to 10 is returned.
 */
package kz.garroro.mobile.core.pcm.config.model

import kz.garroro.mobile.R
import kz.garroro.mobile.core.pcm.view.model.PcmFooterViewData
import kz.garroro.mobile.core.pcm.view.model.PcmHeaderViewData
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.json.JSObject

class PcmPromoConfig private constructor(
	val min: Int,
	val max: Int,
	val header: PcmHeaderViewData? = null,
	val footer: PcmFooterViewData? = null
	) {

	companion object {
		private const val NAME = "promo"
		private const val MIN = 3
		private const val MAX = 10

		/**
		 * Built once when the companion object initialises, so the header label is resolved from
		 * resources at that moment rather than on each call; this default has no footer.
		 */
		private val DEFAULT = PcmPromoConfig(
			min = MIN,
			max = MAX,
			header = PcmHeaderViewData(
				label = Res.string(R.string.payment_thank_you_page_carousel_header)
			),
		)

		/**
		 * When the section exists, header and footer come only from the JSON, so an absent header
		 * stays null instead of taking the default label.
		 */
		private val READER = { jso: JSObject ->
			val min = jso.getIntOpt("min") ?: MIN
			val max = jso.getIntOpt("max") ?: MAX
			// An inverted range falls back to the defaults
			PcmPromoConfig(
				min = if (min <= max) min else MIN,
				max = if (min <= max) max else MAX,
				header = jso.getObjectOpt("header", PcmHeaderViewData.READER),
				footer = jso.getObjectOpt("footer", PcmFooterViewData.READER),
			)
		}

		operator fun invoke(jsObject: JSObject?): PcmPromoConfig {
			return jsObject?.getJSObjectOpt(NAME)?.let(READER) ?: DEFAULT
		}
	}
}
