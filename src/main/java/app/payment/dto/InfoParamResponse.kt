package app.payment.dto

import kotlinx.serialization.Serializable

/**
 * Represents an info parameter of the payment data.
 */
@Serializable
data class InfoParamResponse(
    val leftText: String? = null,
    val rightText: String? = null,
    val description: String? = null
)
