/*
 * Wraps a flat, nullable list of TermResponse entries, unlike OfferResponse, which groups terms by
 * key.
 */
package app.model.serializers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("kz.garroro.mobile.opay.impl.data.dtos.paymentData.account.offer.TermsExtResponseWrapper")
data class TermsExtResponseWrapper(
    val terms: List<TermResponse>? = null
) {
}
