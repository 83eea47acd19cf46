package app.barcode

import android.os.Parcel
import android.os.Parcelable
import app.model.notice.filterNow
import java.util.Date

/**
 * A preset range of the history filter menu: from [amount] units of the Calendar [calendarField] back up to
 * now, both ends computed on each read (as PresetFilter does). [label] is the name sent with the
 * filter analytics. The objects carry no state: the parcel holds one int that only marks them.
 */
abstract class PresetPeriod(private val calendarField: Int, private val amount: Int, override val label: String) : DateRange() {

    override val startDate: Date?
        get() = filterNow().apply { add(calendarField, -amount) }.time

    override val endDate: Date?
        get() = filterNow().time

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }
}

/** The creator of a preset [period] object: it skips the marker int and gives the object back. */
internal fun <T : DateRange> periodCreator(period: T): Parcelable.Creator<T> =
    object : Parcelable.Creator<T> {
        override fun createFromParcel(parcel: Parcel): T {
            parcel.readInt()
            return period
        }

        @Suppress("UNCHECKED_CAST")
        override fun newArray(size: Int): Array<T?> = arrayOfNulls<DateRange>(size) as Array<T?>
    }
