/*
 * Recipient display data: a required title and message with an optional image URL.
 */
package app.transfer.model2

data class RecipientModel(
    val title: String,
    val message: String,
    val imageUrl: String?
)
