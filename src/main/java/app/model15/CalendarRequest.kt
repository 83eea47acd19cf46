/*
 * Carries a calendar picker request across Parcel boundaries: the mode, optional calendar and
 * selection date strings, a range limit and two flags. writeToParcel writes the six strings first
 * and then the two booleans as 1 or 0 ints. Reading the parcel back must follow this same order.
 */
package app.model15

import android.os.Parcel
import android.os.Parcelable
import app.garleto.JsObjectMapper
import app.parcel.creators.ParcelableCreator

data class CalendarRequest(
    val selectedMode: String,
    val calendarBeginDate: String?,
    val calendarEndDate: String?,
    val selectedBeginDate: String?,
    val selectedEndDate: String?,
    val selectedRangeLimit: String?,
    val isFutureDateAvailable: Boolean,
    val isNavigateToCurrentDate: Boolean,
) : Parcelable {

    companion object {

        /**
         * The cast is unchecked, so a creator of another type fails only when its objects are
         * used.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<CalendarRequest> =
            ParcelableCreator(20) as Parcelable.Creator<CalendarRequest>

        @JvmField
        val LEGACY_CREATOR = JsObjectMapper(23)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(selectedMode)
        writeString(calendarBeginDate)
        writeString(calendarEndDate)
        writeString(selectedBeginDate)
        writeString(selectedEndDate)
        writeString(selectedRangeLimit)
        writeInt(if (isFutureDateAvailable) 1 else 0)
        writeInt(if (isNavigateToCurrentDate) 1 else 0)
    }
}
