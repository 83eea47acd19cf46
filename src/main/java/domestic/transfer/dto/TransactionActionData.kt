/*
 * Serializable action with a label and endpoint; requestParams defaults to null and may also hold
 * null values for single keys.
 */
package domestic.transfer.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("kz.garroro.domestic_transfers.data.dtos.register.TransactionActionData")
data class TransactionActionData(
    val label: String,
    val endpoint: String,
    val requestParams: Map<String, String?>? = null
) {
    companion object
}
