package confirm

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The answer of an OPay confirm step; the subclass is picked by its SerialName discriminator
 * (Close, Complete, LaunchUrl, OtpCheck, ThankYouPage).
 */
@Serializable
@SerialName("kz.garroro.mobile.opay.impl.data.dtos.confirm.ConfirmResponse")
sealed class ConfirmResponse
