package app.payment.dto

import kotlinx.serialization.Serializable

/**
 * Represents payment data together with its type.
 */
@Serializable
data class PaymentDataExtResponse(
    val type: String? = null,
    val ext: PaymentDataResponse
)
