package app.transfer.phone

/**
 * Result of checking a card transfer: [CardTransferComplete], [CardTransferIncomplete] or
 * [CardTransferError].
 */
abstract class CardTransferResult
