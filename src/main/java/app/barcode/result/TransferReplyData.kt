/*
 * Wraps a single message id in a data class compared by value.
 */
package app.barcode.result

data class TransferReplyData(
    val messageId: String
)
