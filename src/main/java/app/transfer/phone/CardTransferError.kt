/*
 * The CardTransferResult case for a card entry error, carrying an error type and fallback text.
 */
package app.transfer.phone

import viewstate.ViewUtils

internal data class CardTransferError(
    val cardNumber: String,
    val showCardHolderNameField: Boolean = false,
    val errorType: ViewUtils,
    val defaultErrorText: String,
) : CardTransferResult()
