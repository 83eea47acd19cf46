/*
 * Serializable informer payload with title, description, status, status-icon flag and button,
 * whose fields all default to null.
 */
package app.payment.accountinfo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("kz.garroro.mobile.opay.impl.data.dtos.paymentData.account.info.InformerDataResponse")
data class InformerDataResponse(
    val title: String? = null,
    val description: String? = null,
    val status: String? = null,
    val showStatusIcon: Boolean? = null,
    val button: InformerButtonResponse? = null
)
