package app.barcode

import android.os.Parcel
import android.os.Parcelable
import app.model.notice.presetCreator
import java.util.Date

/** History filter menu choice for the whole history: a range with neither end set. */
object AllTimePeriod : DateRange() {

    override val startDate: Date? = null

    override val endDate: Date? = null

    override val label: String = "all_time"

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<AllTimePeriod> = presetCreator(this)
}
