/*
 * Decodes an optional label and an optional list of widget identifiers from serialized payment
 * data.
 */
package app.payment.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("kz.garroro.mobile.opay.impl.data.dtos.paymentData.ConsentDataResponse")
public data class ConsentDataResponse(
    val label: String? = null,
    val consentRequiredWidgets: List<String>? = null,
)
