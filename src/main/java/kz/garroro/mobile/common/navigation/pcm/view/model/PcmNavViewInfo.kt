/*
 * Gathers the optional campaign view data for the navigation menu, with one badge slot and one
 * label slot for each section named in PcmNavObjectDict. A null slot means that section shows no
 * badge or label from a campaign.
 */
package kz.garroro.mobile.common.navigation.pcm.view.model

import kz.garroro.mobile.core.pcm.view.model.PcmViewData

/**
 * Arguments are positional, in the order shop, travel, payments, bank, transfers, promo, public
 * services, red, bonus, guide, maps and qr, with the badge before the label in each. Swapping two
 * badge slots, or two label slots, still compiles.
 */
class PcmNavViewInfo(
        val shopBadge: PcmViewData<PcmNavBadgeViewData>?,
        val shopLabel: PcmViewData<PcmNavLabelViewData>?,
        val travelBadge: PcmViewData<PcmNavBadgeViewData>?,
        val travelLabel: PcmViewData<PcmNavLabelViewData>?,
        val paymentsBadge: PcmViewData<PcmNavBadgeViewData>?,
        val paymentsLabel: PcmViewData<PcmNavLabelViewData>?,
        val bankBadge: PcmViewData<PcmNavBadgeViewData>?,
        val bankLabel: PcmViewData<PcmNavLabelViewData>?,
        val transfersBadge: PcmViewData<PcmNavBadgeViewData>?,
        val transfersLabel: PcmViewData<PcmNavLabelViewData>?,
        val promoBadge: PcmViewData<PcmNavBadgeViewData>?,
        val promoLabel: PcmViewData<PcmNavLabelViewData>?,
        val publicservicesBadge: PcmViewData<PcmNavBadgeViewData>?,
        val publicservicesLabel: PcmViewData<PcmNavLabelViewData>?,
        val redBadge: PcmViewData<PcmNavBadgeViewData>?,
        val redLabel: PcmViewData<PcmNavLabelViewData>?,
        val bonusBadge: PcmViewData<PcmNavBadgeViewData>?,
        val bonusLabel: PcmViewData<PcmNavLabelViewData>?,
        val guideBadge: PcmViewData<PcmNavBadgeViewData>?,
        val guideLabel: PcmViewData<PcmNavLabelViewData>?,
        val mapsBadge: PcmViewData<PcmNavBadgeViewData>?,
        val mapsLabel: PcmViewData<PcmNavLabelViewData>?,
        val qrBadge: PcmViewData<PcmNavBadgeViewData>?,
        val qrLabel: PcmViewData<PcmNavLabelViewData>?
) {
    companion object {
        /**
         * EMPTY passes null for all 24 slots, so no section gets a badge or label, and a new slot
         * needs one more null here.
         */
        val EMPTY = PcmNavViewInfo(null, null, null, null, null, null,
                null, null, null, null, null, null,
                null, null, null, null, null, null,
                null, null, null, null, null, null)
    }
}
