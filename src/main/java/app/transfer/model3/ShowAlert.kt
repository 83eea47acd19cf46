/*
 * Wraps a DisabledMessage as an AccountSelection result so it can be parcelled as a single nested
 * Parcelable.
 */
package app.transfer.model3

import android.os.Parcel
import android.os.Parcelable
import app.messages.DisabledMessage

data class ShowAlert(val alert: DisabledMessage) : AccountSelection() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This is the only value written. The Parcel constructor reads it back and throws
        // NullPointerException when the message is null.
        dest.writeParcelable(alert, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this(
        parcel.readParcelable<DisabledMessage>(DisabledMessage::class.java.classLoader)!!
    )

    companion object CREATOR : Parcelable.Creator<ShowAlert> {
        override fun createFromParcel(parcel: Parcel): ShowAlert {
            return ShowAlert(parcel)
        }

        override fun newArray(size: Int): Array<ShowAlert?> {
            return arrayOfNulls(size)
        }
    }
}
