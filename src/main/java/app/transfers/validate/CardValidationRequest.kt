/*
 * Holds a card number and how it was entered, for a card validation request;
 * CardValidationRequestSerializer handles its serialized form.
 */
package app.transfers.validate

import kotlinx.serialization.Serializable

@Serializable(with = CardValidationRequestSerializer::class)
data class CardValidationRequest(
    val cardNumber: String,
    val requisiteInputMethod: String
) {
    override fun toString(): String =
        "CardValidationRequestDomesticTransfers(cardNumber=$cardNumber, requisiteInputMethod=$requisiteInputMethod)"
}
