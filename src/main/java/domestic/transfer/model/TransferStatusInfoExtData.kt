/*
 * Holds optional transfer status details: two texts, plus an amount and currency for the transfer
 * and for a foreign amount. Every field is null by default, and
 * TransferStatusInfoExtDataSerializer reads and writes it.
 */
package domestic.transfer.model

import domestic.accounts.model.Currency
import java.math.BigDecimal
import kotlinx.serialization.Serializable

@Serializable(with = TransferStatusInfoExtDataSerializer::class)
data class TransferStatusInfoExtData(
    val message: String? = null,
    val description: String? = null,
    val transferAmount: BigDecimal? = null,
    val transferCurrency: Currency? = null,
    val foreignAmount: BigDecimal? = null,
    val foreignAmountCurrency: Currency? = null,
)
