/*
 * Links each navigation menu section's badge and label to a string id and to a reader that turns a
 * JSON object into view data. Every badge entry uses the PcmNavBadgeViewData reader and every
 * label entry uses the PcmNavLabelViewData reader. The ids are distinct across all entries.
 */
package kz.garroro.mobile.common.navigation.pcm

import kz.garroro.mobile.common.navigation.pcm.view.model.PcmNavBadgeViewData
import kz.garroro.mobile.common.navigation.pcm.view.model.PcmNavLabelViewData
import kz.garroro.mobile.utils.json.JSObject

/**
 * The reader returns Any, so code that picks an entry by id has to cast the result to the badge or
 * label type that entry uses.
 */
enum class PcmNavObjectDict(val id: String, val reader: (JSObject) -> Any) {

    SHOP_BADGE("101001", PcmNavBadgeViewData.READER),
    SHOP_LABEL("101002", PcmNavLabelViewData.READER),

    /**
     * Unlike the pairs ending in 001 and 002, the travel, promo and public services pairs also
     * differ in the fourth digit, so a label id cannot be derived from its badge id.
     */
    TRAVEL_BADGE("109601", PcmNavBadgeViewData.READER),
    TRAVEL_LABEL("109702", PcmNavLabelViewData.READER),

    PAYMENT_BADGE("102001", PcmNavBadgeViewData.READER),
    PAYMENT_LABEL("102002", PcmNavLabelViewData.READER),

    BANK_BADGE("103001", PcmNavBadgeViewData.READER),
    BANK_LABEL("103002", PcmNavLabelViewData.READER),

    TRANSFERS_BADGE("104001", PcmNavBadgeViewData.READER),
    TRANSFERS_LABEL("104002", PcmNavLabelViewData.READER),

    PROMO_BADGE("109201", PcmNavBadgeViewData.READER),
    PROMO_LABEL("109302", PcmNavLabelViewData.READER),

    PUBLICSERVICES_BADGE("109401", PcmNavBadgeViewData.READER),
    PUBLICSERVICES_LABEL("109502", PcmNavLabelViewData.READER),

    RED_BADGE("105001", PcmNavBadgeViewData.READER),
    RED_LABEL("105002", PcmNavLabelViewData.READER),

    BONUS_BADGE("106001", PcmNavBadgeViewData.READER),
    BONUS_LABEL("106002", PcmNavLabelViewData.READER),

    GUIDE_BADGE("107001", PcmNavBadgeViewData.READER),
    GUIDE_LABEL("107002", PcmNavLabelViewData.READER),

    MAPS_BADGE("108001", PcmNavBadgeViewData.READER),
    MAPS_LABEL("108002", PcmNavLabelViewData.READER),

    QR_BADGE("109001", PcmNavBadgeViewData.READER),
    QR_LABEL("109002", PcmNavLabelViewData.READER)
}
