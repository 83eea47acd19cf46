/*
 * Response2 variant holding only a payment start URL, serialized under a fixed type name.
 */
package alipay.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("kz.garroro.mobile.domain.models.AlipayPreparePaymentResult.HandleByPSP")
data class HandleByPsp(
    val paymentStartUrl: String
) : Response2()
