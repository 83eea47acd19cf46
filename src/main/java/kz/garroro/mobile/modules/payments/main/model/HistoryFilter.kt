/*
 * Defines the date ranges used to filter payment history: five fixed periods that count back from
 * today's local midnight, plus a custom Period holding explicit dates. Each preset computes its
 * bounds afresh on every read from the private currentCalendar, so the values follow the device
 * clock and no calendar is shared between calls. Parcelling writes the subclass's simple name as a
 * tag, followed by two epoch-millisecond longs for Period only, and CREATOR reads them back in
 * that same order.
 */
package kz.garroro.mobile.modules.payments.main.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

/**
 * Presets are stateless singletons, so two references to the same preset are always identical,
 * while Period, as a data class, compares by its two dates.
 */
sealed class HistoryFilter : Parcelable {

    abstract val startDate: Date?

    abstract val endDate: Date?

    object Week : HistoryFilter() {

        override val startDate: Date
            get() {
                // The calendar starts at today's midnight, so the start falls at 00:00 seven days
                // back: on 15 March it yields 8 March 00:00:00.
                val calendar = currentCalendar
                calendar.add(Calendar.DAY_OF_MONTH, -7)
                return calendar.time
            }

        override val endDate: Date
            get() {
                // The end is today at 23:59:59 with milliseconds left at zero from
                // currentCalendar, and every preset builds its end date this same way.
                val calendar = currentCalendar
                calendar.set(Calendar.HOUR_OF_DAY, 23)
                calendar.set(Calendar.MINUTE, 59)
                calendar.set(Calendar.SECOND, 59)
                return calendar.time
            }
    }

    object Month : HistoryFilter() {

        override val startDate: Date
            get() {
                val calendar = currentCalendar
                // Calendar.add clamps a day that does not exist in the target month: on 31 March
                // the start becomes 28 or 29 February at midnight.
                calendar.add(Calendar.MONTH, -1)
                return calendar.time
            }

        override val endDate: Date
            get() {
                val calendar = currentCalendar
                calendar.set(Calendar.HOUR_OF_DAY, 23)
                calendar.set(Calendar.MINUTE, 59)
                calendar.set(Calendar.SECOND, 59)
                return calendar.time
            }
    }

    object Quarter : HistoryFilter() {

        override val startDate: Date
            get() {
                val calendar = currentCalendar
                calendar.add(Calendar.MONTH, -3)
                return calendar.time
            }

        override val endDate: Date
            get() {
                val calendar = currentCalendar
                calendar.set(Calendar.HOUR_OF_DAY, 23)
                calendar.set(Calendar.MINUTE, 59)
                calendar.set(Calendar.SECOND, 59)
                return calendar.time
            }
    }

    object HalfYear : HistoryFilter() {

        override val startDate: Date
            get() {
                val calendar = currentCalendar
                calendar.add(Calendar.MONTH, -6)
                return calendar.time
            }

        override val endDate: Date
            get() {
                val calendar = currentCalendar
                calendar.set(Calendar.HOUR_OF_DAY, 23)
                calendar.set(Calendar.MINUTE, 59)
                calendar.set(Calendar.SECOND, 59)
                return calendar.time
            }
    }

    object Year : HistoryFilter() {

        override val startDate: Date
            get() {
                val calendar = currentCalendar
                // On 29 February, going back one year clamps the start to 28 February.
                calendar.add(Calendar.YEAR, -1)
                return calendar.time
            }

        override val endDate: Date
            get() {
                val calendar = currentCalendar
                calendar.set(Calendar.HOUR_OF_DAY, 23)
                calendar.set(Calendar.MINUTE, 59)
                calendar.set(Calendar.SECOND, 59)
                return calendar.time
            }
    }

    /**
     * Holds the dates exactly as passed, so unlike the presets its bounds do not move with the
     * clock.
     */
    data class Period(override val startDate: Date, override val endDate: Date) : HistoryFilter()

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The tag is the class's simple name, for example "Week", and must match the names that
        // createFromParcel compares against.
        parcel.writeString(this::class.java.simpleName)

        when (this) {
            is Period -> {
                // The dates are stored as epoch milliseconds, start before end, and
                // createFromParcel reads them in this order and treats -1 as a missing date.
                parcel.writeLong(startDate?.time ?: -1)
                parcel.writeLong(endDate?.time ?: -1)
            }
            else -> Unit
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<HistoryFilter?> = object : Parcelable.Creator<HistoryFilter?> {
            override fun newArray(size: Int): Array<HistoryFilter?> = arrayOfNulls(size)

            override fun createFromParcel(parcel: Parcel?): HistoryFilter? {
                // A null parcel yields null instead of throwing.
                parcel ?: return null

                // An unknown or null tag falls through to the else branch and returns null, while
                // a Period tag followed by a stored -1 throws IllegalStateException through
                // error().
                return when (parcel.readString()) {
                    Week::class.java.simpleName -> Week
                    Month::class.java.simpleName -> Month
                    Quarter::class.java.simpleName -> Quarter
                    HalfYear::class.java.simpleName -> HalfYear
                    Year::class.java.simpleName -> Year
                    Period::class.java.simpleName -> Period(
                        parcel.readLong().let { if (it != -1L) Date(it) else error("Expected Date, got null") },
                        parcel.readLong().let { if (it != -1L) Date(it) else error("Expected Date, got null") })
                    else -> null
                }
            }
        }

        /**
         * Rebuilds today from the year, month and day only, so hour, minute, second and
         * millisecond are all zero: at 14:35 on 15 March it returns 15 March 00:00:00.000 in the
         * default time zone, and each call hands out a new instance that callers may mutate.
         */
        private val currentCalendar: Calendar
            get() {
                val calUtcNow = Calendar.getInstance()
                val calNow =
                    GregorianCalendar(
                        calUtcNow.get(Calendar.YEAR),
                        calUtcNow.get(Calendar.MONTH),
                        calUtcNow.get(Calendar.DAY_OF_MONTH)
                    )
                return calNow
            }
    }
}
