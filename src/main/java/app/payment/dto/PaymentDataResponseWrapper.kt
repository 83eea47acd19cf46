/*
 * Carries either payment data or an error; both are null when absent.
 */
package app.payment.dto

import dtos.error.BaseErrorResponse
import kotlinx.serialization.Serializable

@Serializable
data class PaymentDataResponseWrapper(
    val data: PaymentDataExtResponse? = null,
    val error: BaseErrorResponse? = null
)
