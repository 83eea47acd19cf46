package app.barcode

import android.os.Parcel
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
