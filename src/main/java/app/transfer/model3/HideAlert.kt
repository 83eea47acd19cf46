package app.transfer.model3

import android.os.Parcel
import android.os.Parcelable
import app.message3.ParcelCreatorDispatch

/**
 * An account-selection outcome that hides the alert ShowAlert put up; it carries nothing. As a
 * singleton it writes one int, which the reader for kind 25 consumes before returning this object.
 */
object HideAlert : AccountSelection() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun toString(): String = "HideAlert"

    @JvmField
    @Suppress("UNCHECKED_CAST")
    val CREATOR = ParcelCreatorDispatch(25) as Parcelable.Creator<HideAlert>
}
