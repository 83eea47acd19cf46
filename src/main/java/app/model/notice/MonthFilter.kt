package app.model.notice

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar
import java.util.Date

/**
 * History filter for the last month: from that far back up to now. Both ends are computed on each
 * read, so they move with the clock; the title is the name sent with the filter analytics.
 */
object MonthFilter : TimedNotice() {
    // As in Period, created is the end of the range and expires is its start.
    override fun getCreatedAt(): Date = filterNow().time

    override fun getExpiresAt(): Date = filterNow().apply { add(Calendar.MONTH, -1) }.time

    override fun getTitle(): String = "month"

    override fun describeContents(): Int = 0

    // The object carries no state; the int only marks it present, and the creator skips it.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<MonthFilter> = object : Parcelable.Creator<MonthFilter> {
        override fun createFromParcel(parcel: Parcel): MonthFilter {
            parcel.readInt()
            return MonthFilter
        }

        override fun newArray(size: Int): Array<MonthFilter?> = arrayOfNulls(size)
    }
}
