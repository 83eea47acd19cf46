/*
 * A parcelable state that pairs an optional process type with a nested event. The string is
 * written first and the event second, so a reader must take them in that order.
 */
package app.parcel2

import android.os.Parcel
import app.group.ParcelCreatorDispatcher

data class LogAnalyticResult(val processType: String?, val type: ParcelableEvent) : ParcelableState() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(processType)
            // writeParcelable writes the event's class name before its contents.
            writeParcelable(type, flags)
        }
    }

    override fun toString(): String = "LogAnalytic(processType=$processType, type=$type)"

    companion object {
        @JvmField
        val CREATOR = ParcelCreatorDispatcher(25)
    }
}
