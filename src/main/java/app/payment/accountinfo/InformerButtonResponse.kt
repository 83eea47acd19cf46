/*
 * A serializable button with an optional label and url, both defaulting to null when absent.
 */
package app.payment.accountinfo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("kz.garroro.mobile.opay.impl.data.dtos.paymentData.account.info.InformerButtonResponse")
data class InformerButtonResponse(
    val label: String? = null,
    val url: String? = null,
)
