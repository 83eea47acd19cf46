/*
 * Serializable pair of an action type and its endpoint, registered under a fixed serial name.
 */
package domestic.transfer.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("kz.garroro.domestic_transfers.data.dtos.register.ConfirmActionData")
data class ConfirmActionData(
    val type: String,
    val endpoint: String
) {
    companion object
}
