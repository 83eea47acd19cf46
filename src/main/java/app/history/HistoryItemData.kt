/*
 * Holds one history entry's display fields and formats its creation timestamp as a day-and-month
 * label. It writes every field to a Parcel in a fixed order that CREATOR must read back
 * identically.
 */
package app.history

import android.os.Parcel
import android.os.Parcelable
import app.currency2.Currency
import app.serializers.ProcessingState
import app.parcel7.ParcelCreator
import app.util.date.startOfDay
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class HistoryItemData constructor(
    val iconUrl: String?,
    val sourceTitle: String?,
    val targetTitle: String?,
    val categoryTitle: String,
    val note: String?,
    val transferAmount: String,
    val transferCurrency: Currency,
    val processingState: ProcessingState,
    val createDateTime: String,
    val foreignAmount: String?,
    val foreignAmountCurrency: Currency?,
    val error: HistoryItemErrorData?,
    val launchUrl: String?
) : Parcelable {
    /**
     * Parses createDateTime as a local timestamp in the form yyyy-MM-dd'T'HH:mm:ss and formats the
     * value that startOfDay returns for it. The year is printed only when the entry falls in an
     * earlier calendar year than now. An entry from this year or a later one shows only the day
     * and the month name.
     */
    fun formatCreateDate(): String {
        val dateFormat = SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss",
            Locale.getDefault()
        )
        val date = dateFormat.parse(createDateTime) ?: Date()
        val dateAtStartOfDayInMillis = date.startOfDay().time

        // Date.year counts years since 1900, but both sides use it, so the comparison is still
        // between calendar years.
        val yearFormatPattern = if (date.year < Date().year) {
            "d MMMM yyyy"
        } else {
            "d MMMM"
        }
        return SimpleDateFormat(yearFormatPattern, Locale.getDefault()).format(
            Date(
                dateAtStartOfDayInMillis
            )
        )
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(iconUrl)
        parcel.writeString(sourceTitle)
        parcel.writeString(targetTitle)
        parcel.writeString(categoryTitle)
        parcel.writeString(note)
        parcel.writeString(transferAmount)
        parcel.writeParcelable(transferCurrency, flags)
        // The enum is stored as its constant name rather than its ordinal.
        parcel.writeString(processingState.name)
        parcel.writeString(createDateTime)
        parcel.writeString(foreignAmount)
        parcel.writeParcelable(foreignAmountCurrency, flags)
        // error is written inline without a class name, so a 0 or 1 marker comes first to signal
        // whether it is present.
        if (error == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            error.writeToParcel(parcel, flags)
        }
        parcel.writeString(launchUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HistoryItemData> = ParcelCreator(28) as Parcelable.Creator<HistoryItemData>
    }
}
