/*
 * Holds a deserialized offer: an optional URL string plus terms grouped under string keys, each
 * list nullable.
 */
package app.model.serializers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("kz.garroro.mobile.opay.impl.data.dtos.paymentData.account.offer.OfferResponse")
data class OfferResponse(
    val calculateTermsUrlExp: String? = null,
    val terms: Map<String, List<TermResponse>?>? = null
) {
}
