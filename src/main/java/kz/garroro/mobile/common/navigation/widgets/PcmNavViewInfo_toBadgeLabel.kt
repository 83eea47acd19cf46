/*
 * Picks the PCM badge and label that belong to one navigation entry.
 */
package kz.garroro.mobile.common.navigation.widgets

import kz.garroro.mobile.common.navigation.pcm.view.model.PcmNavBadgeViewData
import kz.garroro.mobile.common.navigation.pcm.view.model.PcmNavLabelViewData
import kz.garroro.mobile.common.navigation.pcm.view.model.PcmNavViewInfo
import kz.garroro.mobile.core.pcm.view.model.PcmViewData

/**
 * Returns badge first and label second; NavigationMenuLayout stores them in that order and queues
 * view analytics only when at least one is non-null.
 */
fun PcmNavViewInfo.toBadgeLabel(
    navigationItem: NavigationItem?,
): Pair<PcmViewData<PcmNavBadgeViewData>?, PcmViewData<PcmNavLabelViewData>?> {
    return when (navigationItem) {
        NavigationItem.GARRORO_QR -> Pair(this.qrBadge, this.qrLabel)
        // Entries without PCM slots, a null entry and any unlisted entry such as DEBUG all yield a
        // pair of nulls, which clears existing data on the widget.
        NavigationItem.MESSENGER -> Pair(null, null)
        NavigationItem.MAIN -> Pair(null, null)
        NavigationItem.SHOP -> Pair(this.shopBadge, this.shopLabel)
        NavigationItem.ZHUMA -> Pair(null, null)
        NavigationItem.TRAVEL -> Pair(this.travelBadge, this.travelLabel)
        NavigationItem.PAYMENT -> Pair(this.paymentsBadge, this.paymentsLabel)
        NavigationItem.BANK -> Pair(this.bankBadge, this.bankLabel)
        NavigationItem.GARRORO_GOLD -> Pair(null, null)
        NavigationItem.TRANSFERS -> Pair(this.transfersBadge, this.transfersLabel)
        NavigationItem.PROMO -> Pair(this.promoBadge, this.promoLabel)
        NavigationItem.PUBLICSERVICES -> Pair(this.publicservicesBadge, this.publicservicesLabel)
        NavigationItem.RED -> Pair(this.redBadge, this.redLabel)
        NavigationItem.BONUS -> Pair(this.bonusBadge, this.bonusLabel)
        NavigationItem.GUIDE -> Pair(this.guideBadge, this.guideLabel)
        NavigationItem.MAPS -> Pair(this.mapsBadge, this.mapsLabel)
        else -> Pair(null, null)
    }
}
