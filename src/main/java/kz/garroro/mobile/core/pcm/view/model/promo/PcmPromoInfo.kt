/*
 * Groups an optional header and footer with a list of promo view data, and every field has a
 * default, so an empty instance needs no arguments.
 */
package kz.garroro.mobile.core.pcm.view.model.promo

import kz.garroro.mobile.core.pcm.view.model.PcmFooterViewData
import kz.garroro.mobile.core.pcm.view.model.PcmHeaderViewData
import kz.garroro.mobile.core.pcm.view.model.PcmViewData

class PcmPromoInfo(
    val header: PcmHeaderViewData? = null,
    val footer: PcmFooterViewData? = null,
    val viewData: List<PcmViewData<PcmPromoData>> = emptyList(),
)
