/*
 * Response holding optional payment data and an optional error, both null by default.
 */
package alipay

import base.error.BaseError
import kotlinx.serialization.Serializable

@Serializable
data class AlipayGetPaymentDataResponse(
  val data: AlipayGetPaymentData? = null, val error: BaseError? = null
)
