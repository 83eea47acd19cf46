package app.model.notice

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar
import java.util.Date

/**
 * History filter for the last three months: from that far back up to now. Both ends are computed on each
 * read, so they move with the clock; the title is the name sent with the filter analytics.
 */
object QuarterFilter : TimedNotice() {
    // As in Period, created is the end of the range and expires is its start.
    override fun getCreatedAt(): Date = filterNow().time

    override fun getExpiresAt(): Date = filterNow().apply { add(Calendar.MONTH, -3) }.time

    override fun getTitle(): String = "quarter"

    override fun describeContents(): Int = 0

    // The object carries no state; the int only marks it present, and the creator skips it.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<QuarterFilter> = object : Parcelable.Creator<QuarterFilter> {
        override fun createFromParcel(parcel: Parcel): QuarterFilter {
            parcel.readInt()
            return QuarterFilter
        }

        override fun newArray(size: Int): Array<QuarterFilter?> = arrayOfNulls(size)
    }
}
