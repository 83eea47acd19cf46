/*
 * Serializable request carrying source and target accounts, the transfer and fee amounts, an
 * optional input method and required but nullable params.
 */
package domestic.transfer.dto

import accounts2.ServerSourceAccount
import accounts2.ServerTargetAccount
import domestic.accounts.model.BigDecimalSerializer
import java.math.BigDecimal
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("kz.garroro.domestic_transfers.data.dtos.register.ValidationRequest")
data class ValidationRequest(
    val sourceAccount: ServerSourceAccount,
    val targetAccount: ServerTargetAccount,
    @Serializable(with = BigDecimalSerializer::class)
    val transferAmount: BigDecimal,
    @Serializable(with = BigDecimalSerializer::class)
    val feeAmount: BigDecimal,
    val requisiteInputMethod: String? = null,
    val requestParams: Map<String, String?>?
) {
    companion object
}
