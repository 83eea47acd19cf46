/*
 * Serializable request carrying a transfer id and an optional retriever id that defaults to null.
 */
package app.transfers.sms

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("kz.garroro.mobile.belvevo.data.dtos.sms.SmsRequestBraleRia")
data class SmsRequestBraleRia(
    val transferId: String,
    val retrieverId: String? = null
)
