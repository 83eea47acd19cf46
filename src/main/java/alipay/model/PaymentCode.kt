package alipay.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Static-QR result state that carries the payment code to show (as QR and bar code) and the
 * delay in seconds before the result is polled again.
 */
@Serializable
@SerialName("kz.garroro.mobile.domain.models.AlipayOpayStaticQrResult.PaymentCode")
data class PaymentCode(
    val paymentCode: String,
    val recallAfter: Long
) : Message2()
