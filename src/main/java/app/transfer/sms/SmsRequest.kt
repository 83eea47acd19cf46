/*
 * A serializable request that pairs a transfer id with an optional retriever id, which defaults to
 * null.
 */
package app.transfer.sms

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("kz.garroro.domestic_transfers.data.dtos.sms.SmsRequestDomesticTransfers")
class SmsRequest(val transferId: String, val retrieverId: String? = null)
