/*
 * Parses an optional header string and an optional products array from JSON into one list model.
 * Each array element is read with PcmProductData.READER.
 */
package kz.garroro.mobile.core.pcm.view.model.products

import kz.garroro.mobile.core.pcm.view.model.PcmHeaderViewData
import kz.garroro.mobile.utils.json.JSObject

class PcmProductDataList(
    val header: PcmHeaderViewData? = null,
    val products: List<PcmProductData> = emptyList()
) {
    companion object {
        /**
         * A missing header gives a null header, and a missing products array falls back to an
         * empty list, so products is never null.
         */
        val READER: (JSObject) -> PcmProductDataList = {
            val header = it.getStringOpt("header")?.let { header -> PcmHeaderViewData(header) }
            val products =
                it.getObjectArrayOpt<PcmProductData>("products", PcmProductData.READER)
                    ?: emptyList()
            PcmProductDataList(header, products)
        }
    }
}
