/*
 * Models the open-URL variant of the Opay scan result for kotlinx.serialization. The fixed serial
 * name identifies this subtype when it is encoded as an AlipayOpayScanResult.
 */
package alipay.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("kz.garroro.mobile.domain.models.AlipayOpayScanResult.OpenUrl")
data class AlipayOpayOpenUrl(
    /**
     * URL для редиректа.
     */
    val redirectUrl: String,

    /**
     * User-Agent для редиректа.
     */
    val userAgent: String?,

    /**
     * URL для инициирования платежа.
     */
    val startPaymentUrl: String,

    /**
     * Конфигурация для расшифровки AC-кода.
     */
    val acDecodeConfig: String?,
) : AlipayOpayScanResult() {

    /**
     * Replaces the generated data-class text so that the output starts with OpenUrl instead of the
     * class name.
     */
    override fun toString(): String =
        "OpenUrl(redirectUrl=$redirectUrl, userAgent=$userAgent, startPaymentUrl=$startPaymentUrl, acDecodeConfig=$acDecodeConfig)"

  /**
   * The kotlinx.serialization plugin attaches the generated serializer() to this companion.
   */
  companion object
}
