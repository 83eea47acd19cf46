/*
 * Represents a transfer history entry in receipt form: identifiers, a status label, receipt lines,
 * an optional recipient, analytics key/value pairs and a list of buttons. writeToParcel flattens
 * all of these in one fixed order. equals and hashCode cover all nine fields, and the companion
 * exposes a JSObject-based factory and the Parcel creator.
 */
package app.transfer.model3

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject

class TransferHistoryDetailsReceipt(
    val transferId: String,
    val launchUrl: String?,
    val title: String?,
    val statusLabel: StatusRedesignLabel,
    val category: String,
    val receiptDetails: List<ReceiptDetail>,
    val recipient: RecipientInfo?,
    val analyticsData: Map<String, String>,
    val buttons: ArrayList<Parcelable>
) : TransferHistoryDetails() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(transferId)
        dest.writeString(launchUrl)
        dest.writeString(title)
        // The status label and each receipt detail write their own fields inline with no type tag,
        // so the reader must already know their concrete classes.
        statusLabel.writeToParcel(dest, flags)
        dest.writeString(category)
        // A count comes before each list or map so the reader knows how many items follow; an
        // empty list writes only 0.
        dest.writeInt(receiptDetails.size)
        for (detail in receiptDetails) {
            detail.writeToParcel(dest, flags)
        }
        // The 0 or 1 flag tells the reader whether a recipient block follows at all.
        if(recipient == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            recipient.writeToParcel(dest, flags)
        }
        dest.writeInt(analyticsData.size)
        for (entry in analyticsData.entries) {
            dest.writeString(entry.key)
            dest.writeString(entry.value)
        }
        dest.writeInt(buttons.size)
        for (button in buttons) {
            // writeParcelable also writes each button's class name, which lets the list hold
            // Parcelable objects of different types.
            dest.writeParcelable(button, flags)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is TransferHistoryDetailsReceipt) {
            return false
        }

        if (transferId != other.transferId) {
            return false
        }
        if (launchUrl != other.launchUrl) {
            return false
        }
        if (title != other.title) {
            return false
        }
        if (statusLabel != other.statusLabel) {
            return false
        }
        if (category != other.category) {
            return false
        }
        if (receiptDetails != other.receiptDetails) {
            return false
        }
        if (recipient != other.recipient) {
            return false
        }
        if (analyticsData != other.analyticsData) {
            return false
        }
        // ArrayList equality compares elements one by one in order, so two receipts with the same
        // buttons in a different order are not equal.
        if(buttons != other.buttons) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var r = transferId.hashCode()
        r = 31 * r + (launchUrl?.hashCode() ?: 0)
        r = 31 * r + (title?.hashCode() ?: 0)
        r = 31 * r + statusLabel.hashCode()
        r = 31 * r + category.hashCode()
        r = 31 * r + receiptDetails.hashCode()
        r = 31 * r + (recipient?.hashCode() ?: 0)
        r = 31 * r + analyticsData.hashCode()
        r = 31 * r + buttons.hashCode()
        return r
    }


    override fun toString(): String {
        return "TransferHistoryDetailsReceipt(transferId=$transferId, launchUrl=$launchUrl, title=$title, statusLabel=$statusLabel, category=$category, receiptDetails=$receiptDetails, recipient=$recipient, analyticsData=$analyticsData, buttons=$buttons)"
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val DEFAULT = ItemsPagerAdapter(3) as (JSObject) -> TransferHistoryDetailsReceipt

        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = TypedParcelCreator(16) as Parcelable.Creator<TransferHistoryDetailsReceipt>
    }
}
