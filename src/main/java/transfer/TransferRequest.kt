/*
 * Holds a transfer id and an optional retriever id, with value equality over both.
 */
package transfer

class TransferRequest(
    val transferId: String,
    val retrieverId: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is TransferRequest) {
            if (transferId != other.transferId) return false
            if (retrieverId != other.retrieverId) return false
            return true
        }
        return false
    }

    /**
     * A null retrieverId adds 0, so it hashes the same as it would with only transferId combined.
     */
    override fun hashCode(): Int {
        var result = transferId.hashCode()
        result = 31 * result + (retrieverId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Request(transferId=$transferId, retrieverId=$retrieverId)"
    }
}
