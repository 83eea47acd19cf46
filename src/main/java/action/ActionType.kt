package action

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An action of an OPay account's info (AccountInfoResponse.actions): its kind ([type], matched against
 * the app's AccountActionType values), title, link and icon, as app.certificate.mapping.ResponseMapper
 * reads them into an AccountAction. Every field may be missing.
 */
@Serializable
@SerialName("kz.garroro.mobile.opay.impl.data.dtos.paymentData.account.info.ActionResponse")
data class ActionType(
    val type: String? = null,
    val title: String? = null,
    val url: String? = null,
    val iconUrl: String? = null,
)

/** The serializer AccountInfoResponse names for its actions: the plugin-generated one of [ActionType]. */
object ActionTypeSerializer : KSerializer<ActionType> by ActionType.serializer()
