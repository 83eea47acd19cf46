package app.cards

import android.os.Parcelable
import app.json.JSObject
import kotlinx.parcelize.Parcelize
import transfer.action.TransferTitle

@Parcelize
data class TransferReceiptRedesignData(
        val transferId: String,
        val launchUrl: String?,
        val title: String?,
        val statusLabel: Amount,
        val category: String,
        val receiptDetails: List<LabelValue>,
        val recipient: TransferTitle?,
        val analyticsData: Map<String, String>,
        val buttons: ArrayList<Parcelable>,
) : Parcelable {

    //region factory
    @Suppress("unused")
    companion object {
        /**
         * Throws when "statusLabel" is absent; a missing "recipient" yields null.
         */
        @JvmField
        val FACTORY = ItemMapper<JSObject, TransferReceiptRedesignData> { src ->
            TransferReceiptRedesignData(
                    transferId = src.getString("transferId"),
                    launchUrl = src.getString("launchUrl"),
                    title = src.getString("title"),
                    statusLabel = Amount.FACTORY.map(src.getModel<JSObject>("statusLabel")!!),
                    category = src.getString("category"),
                    receiptDetails = src.getListModels("receiptDetails") { LabelValue.FACTORY.map(it) },
                    recipient = src.getModel<JSObject>("recipient")?.let { TransferTitle.FACTORY.map(it) },
                    analyticsData = getStringMap(src, "analyticsData") ?: emptyMap(),
                    buttons = src.getListParcelables("buttons")
            )
        }
    }
    //endregion factory
}
