/*
 * Packs the outcome of a transfer, with its status, optional e-commerce info, review prompt,
 * button, widgets and analytics, into one Parcel. Nested optional models each get a 0 or 1
 * presence flag before their own payload, lists and maps get a count first, and nullable strings
 * go straight through writeString. A reader has to consume values in exactly the write order.
 */
package app.transfer.model

import android.os.Parcel
import android.os.Parcelable
import app.transfer.AppReview
import app.transfer.EcomInfo
import app.transfer.ThankYouPageButtonModel
import app.transfer7.ActionStatus

data class TransferTransactionData(
    val actionStatus: ActionStatus,
    val title: String?,
    val ecomInfo: EcomInfo?,
    val appReviewAlert: AppReview?,
    val widgets: List<Parcelable>,
    val button: ThankYouPageButtonModel?,
    val transferId: String?,
    val analyticsData: Map<String, String>
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The status enum travels as its constant name, so renaming a constant changes what is
        // written.
        dest.writeString(actionStatus.name)
        dest.writeString(title)
        if (ecomInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            ecomInfo.writeToParcel(dest, flags)
        }
        if (appReviewAlert == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            appReviewAlert.writeToParcel(dest, flags)
        }
        val widgetIterator = widgets.also { dest.writeInt(it.size) }.iterator()
        while (widgetIterator.hasNext()) {
            // writeParcelable records each widget's class along with its content, which lets the
            // list hold mixed Parcelable types.
            dest.writeParcelable(widgetIterator.next() as Parcelable, flags)
        }
        if (button == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            button.writeToParcel(dest, flags)
        }
        dest.writeString(transferId)
        val entryIterator = analyticsData.also { dest.writeInt(it.size) }.entries.iterator()
        while (entryIterator.hasNext()) {
            val entry = entryIterator.next() as Map.Entry<*, *>
            dest.writeString(entry.key as String)
            dest.writeString(entry.value as String)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TransferTransactionData> = ParcelCreatorDispatcher(14) as Parcelable.Creator<TransferTransactionData>
    }
}
