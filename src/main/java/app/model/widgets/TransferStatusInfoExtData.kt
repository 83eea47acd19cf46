/*
 * Holds an optional message and description plus two amount–currency pairs, a transfer amount and
 * a foreign amount, all nullable and defaulting to null.
 */
package app.model.widgets

import app.currency.Currency
import kotlinx.serialization.Serializable
import java.math.BigDecimal

@Serializable(with = TransferStatusInfoExtDataSerializer::class)
data class TransferStatusInfoExtData(
  val message: String? = null,
  val description: String? = null,
  val transferAmount: BigDecimal? = null,
  val transferCurrency: Currency? = null,
  val foreignAmount: BigDecimal? = null,
  val foreignAmountCurrency: Currency? = null
)
