package app.model.notice

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

/**
 * A preset history filter: from [amount] units of the Calendar [field] back up to now. Both ends are
 * computed on each read, so they move with the clock; [title] is the name sent with the filter
 * analytics. The filters carry no state: the parcel holds one int that only marks them present.
 */
abstract class PresetFilter(private val field: Int, private val amount: Int, private val title: String) : TimedNotice() {
    // As in Period, created is the end of the range and expires is its start.
    override fun getCreatedAt(): Date = filterNow().time

    override fun getExpiresAt(): Date = filterNow().apply { add(field, -amount) }.time

    override fun getTitle(): String = title

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }
}

/**
 * The creator of a preset [filter] object (a PresetFilter here, the history menu's app.barcode periods
 * too): it skips the marker int and gives the object back.
 */
internal inline fun <reified T : Parcelable> presetCreator(filter: T): Parcelable.Creator<T> =
    object : Parcelable.Creator<T> {
        override fun createFromParcel(parcel: Parcel): T {
            parcel.readInt()
            return filter
        }

        override fun newArray(size: Int): Array<T?> = arrayOfNulls(size)
    }

/**
 * The current moment copied down to whole seconds (milliseconds left at zero), as
 * HistoryHelper.nowCalendar gives it; the preset filters count their spans back from it.
 */
internal fun filterNow(): GregorianCalendar {
    val now = Calendar.getInstance()
    return GregorianCalendar(
        now.get(Calendar.YEAR),
        now.get(Calendar.MONTH),
        now.get(Calendar.DATE),
        now.get(Calendar.HOUR_OF_DAY),
        now.get(Calendar.MINUTE),
        now.get(Calendar.SECOND),
    )
}
