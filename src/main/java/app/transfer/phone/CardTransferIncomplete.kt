/*
 * The CardTransferResult case holding only the card number, with the holder-name field hidden by
 * default.
 */
package app.transfer.phone

internal data class CardTransferIncomplete(
    val cardNumber: String,
    val showCardHolderNameField: Boolean = false,
) : CardTransferResult()
