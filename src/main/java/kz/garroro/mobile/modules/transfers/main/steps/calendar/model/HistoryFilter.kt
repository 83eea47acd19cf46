/*
 * Models the date ranges used as history filters and carries them across a Parcel. Five singleton
 * presets compute their start on every read by stepping back from today's midnight by a week, one,
 * three or six months, or a year, and they end at the current moment. Period holds two fixed dates
 * instead. writeToParcel writes the class simple name as a tag, plus start and end millis for
 * Period only. CREATOR reads them back in the same order and returns the matching singleton or a
 * rebuilt Period.
 */
package kz.garroro.mobile.modules.transfers.main.steps.calendar.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import kz.garroro.mobile.utils.format
import kz.garroro.mobile.utils.trimTime

sealed class HistoryFilter : Parcelable {

    abstract val filterName: String
    abstract val startDate: Date?
    abstract val endDate: Date?

    object Week : HistoryFilter() {
        override val filterName: String
            get() = "week"

        // Recomputed on each read: called at 14:30 on day 15, it gives day 8 at 00:00.
        override val startDate
            get() = calendar.apply {
                add(Calendar.DAY_OF_MONTH, -7)
            }.time

        // The current instant, not trimmed, so the range runs up to now rather than to the end of
        // the day.
        override val endDate
            get() = Date()
    }

    object Month : HistoryFilter() {
        override val filterName: String
            get() = "month"

        override val startDate
            get() = calendar.apply {
                // Month arithmetic clamps the day: from the 31st, stepping back into a 30-day
                // month lands on the 30th.
                add(Calendar.MONTH, -1)
            }.time

        override val endDate
            get() = Date()
    }

    object Quarter : HistoryFilter() {
        override val filterName: String
            get() = "quarter"

        override val startDate
            get() = calendar.apply {
                add(Calendar.MONTH, -3)
            }.time

        override val endDate
            get() = Date()
    }

    object HalfYear : HistoryFilter() {
        override val filterName: String
            get() = "half_year"

        override val startDate
            get() = calendar.apply {
                add(Calendar.MONTH, -6)
            }.time

        override val endDate
            get() = Date()
    }

    object Year : HistoryFilter() {
        override val filterName: String
            get() = "year"

        override val startDate
            get() = calendar.apply {
                add(Calendar.YEAR, -1)
            }.time

        override val endDate
            get() = Date()
    }

    data class Period(override val startDate: Date, override val endDate: Date) : HistoryFilter() {
        /**
         * Computed once at construction from the trimTime results: equal values give one
         * dd-MM-yyyy date, otherwise the name is "start - end".
         */
        override val filterName: String = run {
                val trimStart = startDate.trimTime()
                val trimEnd = endDate.trimTime()
                if (trimStart == trimEnd) {
                    startDate.format("dd-MM-yyyy")
                } else {
                    "${startDate.format("dd-MM-yyyy")} - ${endDate.format("dd-MM-yyyy")}"
                }
            }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HistoryFilter> = object : Parcelable.Creator<HistoryFilter> {
            override fun createFromParcel(source: Parcel?): HistoryFilter? {

                return source?.run {
                    // The tag must match a subclass simple name as written by writeToParcel; any
                    // other string, or a null source, yields null.
                    when (readString()) {

                        Week::class.java.simpleName -> Week

                        Month::class.java.simpleName -> Month

                        Quarter::class.java.simpleName -> Quarter

                        HalfYear::class.java.simpleName -> HalfYear

                        Year::class.java.simpleName -> Year

                        Period::class.java.simpleName -> {
                            // Start is read before end to mirror the write order; -1, the null
                            // marker, aborts with IllegalStateException.
                            val dateStart = Date(readLong().takeUnless { it == -1L }
                                    ?: throw IllegalStateException("Expected Date, got null"))
                            val dateEnd = Date(readLong().takeUnless { it == -1L }
                                    ?: throw IllegalStateException("Expected Date, got null"))
                            Period(dateStart, dateEnd)
                        }

                        else -> null
                    }
                }
            }

            override fun newArray(size: Int): Array<HistoryFilter?> = arrayOfNulls(size)
        }

        // Today's date with the time of day cut off
        private val calendar
            get() =
                Calendar.getInstance().run {
                    // A fresh calendar is built on each access, so one startDate's add() never
                    // alters another read.
                    GregorianCalendar(
                            get(Calendar.YEAR),
                            get(Calendar.MONTH),
                            get(Calendar.DAY_OF_MONTH))
                }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(this@HistoryFilter.javaClass.simpleName)

            // Singletons need only the tag; Period adds both dates in millis, with -1 standing for
            // null.
            if (this@HistoryFilter is Period) {
                writeLong(startDate?.time ?: -1L)
                writeLong(endDate?.time ?: -1L)
            }
        }
    }

}
