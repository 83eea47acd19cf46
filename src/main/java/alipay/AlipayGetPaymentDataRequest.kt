/*
 * Request body carrying the single required code value string.
 */
package alipay

import kotlinx.serialization.Serializable

@Serializable
data class AlipayGetPaymentDataRequest(
    val codeValue: String
)
