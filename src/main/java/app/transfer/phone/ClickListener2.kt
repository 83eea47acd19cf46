package app.transfer.phone

/**
 * Result of registering a transfer: [TransferSuccess] with the server's response, or
 * [TransferError] with the mapped error.
 */
abstract class ClickListener2
