/*
 * Models the decode variant of the Opay scan result and holds only the payment start URL. Its
 * toString prints Decode rather than the class name.
 */
package alipay.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("kz.garroro.mobile.domain.models.AlipayOpayScanResult.Decode")
data class AlipayOpayScanDecode(
    /**
     * URL для инициирования платежа.
     */
    val startPaymentUrl: String,
) : AlipayOpayScanResult() {

    override fun toString(): String = "Decode(startPaymentUrl=$startPaymentUrl)"
}
