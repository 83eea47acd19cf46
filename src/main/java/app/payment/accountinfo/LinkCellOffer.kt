/*
 * Serializable LinkCellData variant holding an offer, a label, an analytics type and
 * string-to-string analytics data, every field nullable and defaulting to null.
 */
package app.payment.accountinfo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("kz.garroro.mobile.opay.impl.data.dtos.paymentData.account.info.LinkCellDataResponse.Offer")
data class LinkCellOffer(
    val offer: LinkCellOfferResponse? = null,
    val label: String? = null,
    val analyticsType: String? = null,
    val analyticsData: Map<String, String>? = null
): LinkCellData() {
    // String form uses the short nested type name "Offer".
    override fun toString(): String =
        "Offer(offer=$offer, label=$label, analyticsType=$analyticsType, analyticsData=$analyticsData)"
}
