/*
 * Ties each campaign kind to the converter object used for it, so any code holding a
 * PcmCampaignType reaches the matching converter through its converter property.
 */
package kz.garroro.mobile.core.pcm.converter.model

import kz.garroro.mobile.core.pcm.converter.PcmCampaignsConverter
import kz.garroro.mobile.core.pcm.converter.PcmOffersConverter
import kz.garroro.mobile.core.pcm.converter.PcmProductConverter
import kz.garroro.mobile.core.pcm.converter.PcmPromoConverter

enum class PcmCampaignType(val converter: PcmCampaignsConverter) {
    PROMO(
        converter = PcmPromoConverter,
    ),
    PRODUCTS(
        converter = PcmProductConverter,
    ),
    OFFERS(
        converter = PcmOffersConverter,
    ),
}
