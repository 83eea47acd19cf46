package app.transfer.phone

/**
 * Validation failure, with a fallback text shown when errorType has none.
 */
internal data class CardTransferError(
    val cardNumber: String,
    val showCardHolderNameField: Boolean = false,
    val errorType: CardValidationError,
    val defaultErrorText: String,
) : CardTransferResult()
