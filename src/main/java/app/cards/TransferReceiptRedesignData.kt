/*
 * Holds one transfer's receipt as a Parcelable, joining LabelValue detail rows, a status Amount
 * and an optional recipient with analytics strings and Parcelable buttons.
 */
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
         * Built by calling ItemMapper with 4, not with a mapping lambda.
         */
        @JvmField
        val FACTORY = ItemMapper(4)
    }
    //endregion factory
}
