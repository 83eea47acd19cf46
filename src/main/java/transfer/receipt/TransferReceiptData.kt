package transfer.receipt

import android.os.Parcelable
import app.transfer7.TransferDetails
import kotlinx.parcelize.Parcelize

/**
 * A finished transfer's receipt as the server sends it (app.garleto.JsObjectMapper 12 reads it, in
 * this order, from "transferId", "launchUrl", "title", "statusLabel", "category", "receiptDetails",
 * "recipient", "analyticsData" and "actions"). The names are the ones app.parcelable.ModelCreator 27
 * builds it by; that creator reads the Parcelize layout of these fields (a flag before the
 * recipient, the actions each with its own class name), so the class is parcelled by Parcelize.
 */
@Parcelize
data class TransferReceiptData(
    val sourceMiniAppId: String?,
    val sourceFlowId: String?,
    val title: String?,
    val statusLabel: StatusRedesignLabel,
    val headerValue: String?,
    val receiptFields: List<ReceiptDetail>,
    val recipient: TransferDetails?,
    val hideKeys: Map<String, String>,
    val repeatTransferDependency: List<Parcelable?>,
) : Parcelable
