/*
 * Response envelope pairing optional term data with an optional BaseErrorResponse; neither is
 * required, so either, both or none may arrive.
 */
package app.model.serializers

import dtos.error.BaseErrorResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("kz.garroro.mobile.opay.impl.data.dtos.paymentData.account.offer.TermsResponseWrapper")
data class TermsResponseWrapper(
    val data: TermsExtResponseWrapper? = null,
    val error: BaseErrorResponse? = null
) {
}
