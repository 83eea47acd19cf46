/*
 * Represents a date range as a timed notice: the title shows one formatted day or a start-to-end
 * range, and the range goes into a parcel as two serialized dates that PeriodParcelCreator kind 0
 * reads back in the same order.
 */
package app.model.notice

import android.os.Parcel
import android.os.Parcelable
import app.startup2.ComponentHolder
import app.util.DateFormatter
import app.util.date.DateUtils2
import auth.core.LocaleManager
import java.util.Date

data class Period(val startDate: Date, val endDate: Date) : TimedNotice() {
    /**
     * The end of the range counts as the creation time, while getExpiresAt below returns the
     * start.
     */
    override fun getCreatedAt(): Date = endDate
    override fun getTitle(): String {
        // Compare by calendar day, but format the original dates
        val startDay = DateUtils2.startOfDay(startDate)
        val endDay = DateUtils2.startOfDay(endDate)
        // Two times on the same day, such as 09:00 and 17:30, give one date; different days give
        // "start - end".
        return if (startDay == endDay)
            DateFormatter.formatDate(ComponentHolder.get().seventhDependency as LocaleManager, startDate, "dd-MM-yyyy")
        else "${DateFormatter.formatDate(ComponentHolder.get().seventhDependency as LocaleManager, startDate, "dd-MM-yyyy")} - ${DateFormatter.formatDate(ComponentHolder.get().seventhDependency as LocaleManager, endDate, "dd-MM-yyyy")}"
    }
    override fun getExpiresAt(): Date = startDate

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order must match the read order in PeriodParcelCreator kind 0.
        parcel.writeSerializable(startDate)
        parcel.writeSerializable(endDate)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField val CREATOR: Parcelable.Creator<Period> = PeriodParcelCreator(0) as Parcelable.Creator<Period>
    }
}
