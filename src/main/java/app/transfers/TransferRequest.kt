/*
 * Holds a transfer id and an optional retriever id, which toString prints under the name Request.
 */
package app.transfers

data class TransferRequest(
    val transferId: String,
    val retrieverId: String?
) {
    override fun toString(): String = "Request(transferId=$transferId, retrieverId=$retrieverId)"
}
