package app.payments.barcode

import android.os.Parcel
import android.os.Parcelable
import app.flow.action.ActionBase

/**
 * The ticket selection dialog was dismissed without a choice: the flow step is closed and the
 * ticket parameter is left as it was.
 */
object FenveToCancel : ActionBase() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes one int so the parcel entry is never empty; reading it back consumes that int.
        dest.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<FenveToCancel> = object : Parcelable.Creator<FenveToCancel> {
        override fun createFromParcel(source: Parcel): FenveToCancel {
            source.readInt()
            return FenveToCancel
        }

        override fun newArray(size: Int): Array<FenveToCancel?> = arrayOfNulls(size)
    }
}
