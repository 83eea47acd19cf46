/*
 * Parcelable model for a redesigned transfer receipt. FACTORY assembles it from JSON: the status
 * label, the detail rows and the recipient each come from their own keys. The buttons are parsed
 * into a Parcelable list through ReceiptAction.parser.
 */
package transfer.receipt

import android.os.Parcelable
import app.receipt.ReceiptAction
import app.transfer7.TransferDetails
import kotlinx.parcelize.Parcelize

@Parcelize
data class TransferReceiptRedesignData(
    val transferId: String,
    val launchUrl: String?,
    val title: String?,

    val statusLabel: StatusRedesignLabel,

    val category: String,

    val receiptDetails: List<ReceiptDetail>,

    val recipient: TransferDetails?,

    val analyticsData: Map<String, String>,

    val buttons: ArrayList<Parcelable>
) : Parcelable {
    companion object {
        val FACTORY = jsObject {
            // Two keys are renamed here: "categoryId" fills category and "receiptItems" fills
            // receiptDetails. The buttons go through getSafeObjectArray with ReceiptAction.parser
            // rather than through a plain get.
            TransferReceiptRedesignData(
                transferId = get("transferId"),
                launchUrl = get("launchUrl"),
                title = get("title"),
                statusLabel = get("statusLabel"),
                category = get("categoryId"),
                receiptDetails = get("receiptItems"),
                recipient = get("recipient"),
                analyticsData = get("analyticsData"),
                buttons = getSafeObjectArray("buttons", ReceiptAction.parser)
            )
        }
    }
}
