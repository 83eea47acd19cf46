/*
 * Base for the history filter periods, each giving a key and optional start and end dates and able
 * to go into a Parcel. Writing stores the simple class name, then both timestamps for CustomPeriod
 * only.
 */
package history2

import android.os.Parcel
import android.os.Parcelable
import app.parcel14.ParcelCreator
import java.util.Date

abstract class Period : Parcelable {
    abstract val key: String
    abstract val startDate: Date?
    abstract val endDate: Date?

    companion object {
        // Parcelable lookup needs a static CREATOR field, which @JvmField exposes to Java.
        @JvmField
        val CREATOR: Parcelable.Creator<Period> = ParcelCreator(15) as Parcelable.Creator<Period>
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(javaClass.simpleName)
        when (val s = this) {
            is CustomPeriod -> {
                // A null date is written as -1.
                parcel.writeLong(s.startDate?.time ?: -1L)
                parcel.writeLong(s.endDate?.time ?: -1L)
            }
        }
    }
}
