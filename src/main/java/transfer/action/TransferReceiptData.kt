/*
 * Bundles one transfer's receipt into a Parcelable: identifiers, status label, detail rows,
 * recipient, analytics map and buttons.
 */
package transfer.action

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Buttons may be any Parcelable type, so each one is parceled together with its class name.
 */
@Parcelize
public data class TransferReceiptData(
    public val transferId: String,
    public val launchUrl: String?,
    public val title: String?,
    public val statusLabel: StatusLabel,
    public val category: String,
    public val receiptDetails: List<DetailItem>,
    public val recipient: TransferTitle?,
    public val analyticsData: Map<String, String>,
    public val buttons: List<Parcelable>
) : Parcelable {
    public companion object
}
