/*
 * Payment data holding a required action type and two optional strings.
 */
package alipay

import kotlinx.serialization.Serializable

@Serializable
data class AlipayGetPaymentData(
    val actionType: String,
    val sdkActionPayload: String? = null,
    val startPaymentUrl: String? = null
)
