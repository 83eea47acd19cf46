/*
 * Holds the result of a transfer transaction: status, optional title, review alert, widgets,
 * button, transfer id and analytics, and makes it Parcelable by hand. The secondary constructor
 * must read values in exactly the order writeToParcel writes them. Each optional nested object is
 * preceded by an int flag (0 absent, 1 present), and the list and the map are each preceded by
 * their size. CREATOR rebuilds an instance from a parcel, and equals, hashCode and toString cover
 * all seven properties.
 */
package app.flags4

import android.os.Parcel
import android.os.Parcelable
import app.transfer7.ActionStatus
import app.transfer7.AppReview
import app.transfer7.ThankYouPageButtonModel
import kotlinx.parcelize.parcelableCreator

internal class TransferTransactionResponse(
    val actionStatus: ActionStatus,
    val title: String?,
    val appReviewAlert: AppReview?,
    val widgets: List<Parcelable>,
    val button: ThankYouPageButtonModel?,
    val transferId: String?,
    val analyticsData: Map<String, String>
) : Parcelable {
    // Reads the fields in the same order writeToParcel writes them.
    constructor(parcel: Parcel) : this(
        ActionStatus.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcelableCreator<AppReview>().createFromParcel(parcel),
        List(parcel.readInt()) {
            // The class loader of this class is passed so the concrete widget classes can be
            // found. Each entry was written from a non-null list element, so the !! expects a
            // value back.
            parcel.readParcelable<Parcelable>(TransferTransactionResponse::class.java.classLoader)!!
        },
        if (parcel.readInt() == 0) null else parcelableCreator<ThankYouPageButtonModel>().createFromParcel(parcel),
        parcel.readString(),
        LinkedHashMap<String, String>().apply {
            // Reads the size first, then that many key/value string pairs; LinkedHashMap keeps the
            // order they were written in.
            repeat(parcel.readInt()) { put(parcel.readString()!!, parcel.readString()!!) }
        }
    )

    /**
     * Returns 0, so no special contents such as file descriptors are reported.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        actionStatus.writeToParcel(dest, flags)
        dest.writeString(title)
        // The flag written here is what the constructor tests with readInt() == 0 before reading
        // the nested object.
        if (appReviewAlert == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            appReviewAlert.writeToParcel(dest, flags)
        }
        // The count comes first so the constructor's List(size) knows how many parcelables to read
        // back.
        dest.writeInt(widgets.size)
        for (widget in widgets) {
            dest.writeParcelable(widget, flags)
        }
        if (button == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            button.writeToParcel(dest, flags)
        }
        dest.writeString(transferId)
        // For example, a map with two entries is written as 2, key1, value1, key2, value2.
        dest.writeInt(analyticsData.size)
        for ((key, value) in analyticsData) {
            dest.writeString(key)
            dest.writeString(value)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransferTransactionResponse) return false

        if (actionStatus != other.actionStatus) return false
        if (title != other.title) return false
        if (appReviewAlert != other.appReviewAlert) return false
        if (widgets != other.widgets) return false
        if (button != other.button) return false
        if (transferId != other.transferId) return false
        if (analyticsData != other.analyticsData) return false

        return true
    }

    /**
     * Folds the fields in with the usual 31 multiplier, with null counting as 0. This matches the
     * fields equals compares, so equal objects get equal hashes.
     */
    override fun hashCode(): Int {
        var result = actionStatus.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (appReviewAlert?.hashCode() ?: 0)
        result = 31 * result + widgets.hashCode()
        result = 31 * result + (button?.hashCode() ?: 0)
        result = 31 * result + (transferId?.hashCode() ?: 0)
        result = 31 * result + analyticsData.hashCode()
        return result
    }

    override fun toString(): String {
        return "TransferTransactionResponse(" +
                "actionStatus=$actionStatus, " +
                "title=$title, " +
                "appReviewAlert=$appReviewAlert, " +
                "widgets=$widgets, " +
                "button=$button, " +
                "transferId=$transferId, " +
                "analyticsData=$analyticsData" +
                ")"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransferTransactionResponse> =
            object : Parcelable.Creator<TransferTransactionResponse> {
                override fun createFromParcel(parcel: Parcel): TransferTransactionResponse =
                    TransferTransactionResponse(parcel)

                // Returns an array of the requested size filled with nulls.
                override fun newArray(size: Int): Array<TransferTransactionResponse?> = arrayOfNulls(size)
            }
    }
}
