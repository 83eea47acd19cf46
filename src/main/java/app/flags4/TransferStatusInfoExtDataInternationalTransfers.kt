/*
 * Serializable status details for an international transfer: a message, a description, and two
 * amount and currency pairs, one for the transfer and one for the foreign side. Every field is
 * nullable and defaults to null, so an absent JSON key decodes to null. Both amounts pass through
 * BigDecimalSerializer, and foreignAmountCurrency is read from and written to the key
 * "foreignCurrency".
 */
package app.flags4

import currency.Currency
import java.math.BigDecimal
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serialization.bigdecimal.BigDecimalSerializer

// Serialized under its original fully qualified class name.
@Serializable
@SerialName(value = "kz.garroro.mobile.international_transfers.legacy_transfers.data.models.TransferStatusInfoExtDataInternationalTransfers")
public data class TransferStatusInfoExtDataInternationalTransfers(
    @SerialName(value = "message")
    public val message: String? = null,
    @SerialName(value = "description")
    public val description: String? = null,
    @SerialName(value = "transferAmount")
    @Serializable(with = BigDecimalSerializer::class)
    public val transferAmount: BigDecimal? = null,
    @SerialName(value = "transferCurrency")
    public val transferCurrency: Currency? = null,
    @SerialName(value = "foreignAmount")
    @Serializable(with = BigDecimalSerializer::class)
    public val foreignAmount: BigDecimal? = null,
    @SerialName(value = "foreignCurrency")
    public val foreignAmountCurrency: Currency? = null,
) {
    public companion object
}
