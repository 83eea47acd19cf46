/*
 * The outcome of a transfer, shown on a result page, with an optional title, e-commerce info,
 * review prompt, button and transfer id, plus widgets and analytics pairs. writeToParcel writes
 * the fields in constructor order, and the reader behind TypedParcelCreator(29) has to read them
 * in that same order.
 */
package app.transfer.model3

import android.os.Parcel
import android.os.Parcelable
import app.serializers.ProcessingState as AccountType2

data class TransferTransactionResponse(
    val actionStatus: AccountType2,
    val title: String?,
    val ecomInfo: EcomInfo?,
    val appReviewAlert: AppReview?,
    val widgets: MutableList<out Parcelable>,
    val button: ThankYouPageButton?,
    val transferId: String?,
    val analyticsData: Map<String, String>
) : Parcelable {

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            actionStatus.writeToParcel(this, flags)
            writeString(title)
            // Flag 1 means the object follows and flag 0 means it was null, so the reader knows
            // whether to read it.
            if (ecomInfo != null) {
                writeInt(1)
                ecomInfo.writeToParcel(this, flags)
            } else {
                writeInt(0)
            }
            if (appReviewAlert != null) {
                writeInt(1)
                appReviewAlert.writeToParcel(this, flags)
            } else {
                writeInt(0)
            }
            // Size first, then each widget
            writeInt(widgets.size)
            // writeParcelable writes each widget's class name before it, so a list of mixed widget
            // types can be rebuilt. An empty list writes only the size 0.
            for (widget in widgets) {
                writeParcelable(widget, flags)
            }
            if (button != null) {
                writeInt(1)
                button.writeToParcel(this, flags)
            } else {
                writeInt(0)
            }
            // Written as a nullable string, with no presence flag.
            writeString(transferId)
            // Size first, then each key and value
            writeInt(analyticsData.size)
            // Pairs go in the map's iteration order. For example, two entries write the size 2 and
            // then four strings.
            for ((key, value) in analyticsData) {
                writeString(key)
                writeString(value)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransferTransactionResponse> = TypedParcelCreator(29) as Parcelable.Creator<TransferTransactionResponse>

        @JvmField
        val FACTORY = ItemsPagerAdapter(16)
    }
}
