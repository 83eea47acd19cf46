/*
 * Wraps a link string as a parcelable event, and the parcel holds only that one string.
 */
package app.ui.events

import android.os.Parcel
import android.os.Parcelable

data class LinkPressed(val link: String) : ParcelableState() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(link)
    }

    companion object {
        /**
         * The creator is typed by an unchecked cast of the shared creator built with this event's
         * number.
         */
        @JvmField val CREATOR: Parcelable.Creator<LinkPressed> = EventParcelCreator(10) as Parcelable.Creator<LinkPressed>
    }
}
