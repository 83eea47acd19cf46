package app.model.notice

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar
import java.util.Date

/**
 * History filter for the last seven days: from that far back up to now. Both ends are computed on each
 * read, so they move with the clock; the title is the name sent with the filter analytics.
 */
object WeekFilter : TimedNotice() {
    // As in Period, created is the end of the range and expires is its start.
    override fun getCreatedAt(): Date = filterNow().time

    override fun getExpiresAt(): Date = filterNow().apply { add(Calendar.DAY_OF_MONTH, -7) }.time

    override fun getTitle(): String = "week"

    override fun describeContents(): Int = 0

    // The object carries no state; the int only marks it present, and the creator skips it.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<WeekFilter> = object : Parcelable.Creator<WeekFilter> {
        override fun createFromParcel(parcel: Parcel): WeekFilter {
            parcel.readInt()
            return WeekFilter
        }

        override fun newArray(size: Int): Array<WeekFilter?> = arrayOfNulls(size)
    }
}
