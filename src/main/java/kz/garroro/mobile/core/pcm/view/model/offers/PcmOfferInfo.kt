/*
 * Pairs an optional header with wrapped offer entries; both default to empty, so no-argument
 * construction works.
 */
package kz.garroro.mobile.core.pcm.view.model.offers

import kz.garroro.mobile.core.pcm.view.model.PcmHeaderViewData
import kz.garroro.mobile.core.pcm.view.model.PcmViewData

class PcmOfferInfo(
    val header: PcmHeaderViewData? = null,
    val viewData: List<PcmViewData<PcmOfferData>> = listOf(),
)
