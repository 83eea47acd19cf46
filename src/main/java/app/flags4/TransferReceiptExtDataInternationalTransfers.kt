/*
 * Holds three optional strings, title, description and launchUrl, built from a presence mask in
 * which bits 1, 2 and 4 stand for the three fields in that order. A field whose bit is clear
 * becomes null whatever value is passed, so an absent field and an explicit null end up the same.
 * equals, hashCode and toString cover all three fields.
 */
package app.flags4

import kotlinx.serialization.Serializable

@Serializable(with = TransferReceiptExtDataInternationalTransfersSerializer::class)
class TransferReceiptExtDataInternationalTransfers(
    seen0: Int,
    title: String?,
    description: String?,
    launchUrl: String?
) {
    val title: String?
    val description: String?
    val launchUrl: String?

    init {
        // Example: seen0 = 5 (bits 1 and 4) keeps title and launchUrl and sets description to
        // null.
        if ((1 and seen0) == 0) {
            this.title = null
        } else {
            this.title = title
        }
        if ((2 and seen0) == 0) {
            this.description = null
        } else {
            this.description = description
        }
        if ((4 and seen0) == 0) {
            this.launchUrl = null
        } else {
            this.launchUrl = launchUrl
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransferReceiptExtDataInternationalTransfers) return false

        if (title != other.title) return false
        if (description != other.description) return false
        if (launchUrl != other.launchUrl) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field counts as 0, and each step multiplies by 31 in the order title,
        // description, launchUrl; two all-null objects hash to 0.
        var result = title?.hashCode() ?: 0
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (launchUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TransferReceiptExtDataInternationalTransfers(title=" + title + ", description=" + description + ", launchUrl=" + launchUrl + ")"
    }

    companion object {
    }
}
