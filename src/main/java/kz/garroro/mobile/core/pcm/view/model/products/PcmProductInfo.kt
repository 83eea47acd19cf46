/*
 * Pairs an optional header with wrapped product entries; both default to empty, so no-argument
 * construction works.
 */
package kz.garroro.mobile.core.pcm.view.model.products

import kz.garroro.mobile.core.pcm.view.model.PcmHeaderViewData
import kz.garroro.mobile.core.pcm.view.model.PcmViewData

class PcmProductInfo(
    val header: PcmHeaderViewData? = null,
    val viewData: List<PcmViewData<PcmProductData>> = listOf(),
)
