package app.blocks3

import android.os.Parcel
import android.os.Parcelable
import app.transfer7.TransferParcelCreator

/**
 * A backdrop dialog closed by dismissing it (swipe down, tap outside) rather than by a button;
 * [responseKey] is the key the opener gave it. Read back by TransferParcelCreator(19).
 */
class DialogResultDismissed(val responseKey: String) : ParcelableState() {

    constructor(parcel: Parcel) : this(parcel.readString().orEmpty())

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(responseKey)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<DialogResultDismissed> = TransferParcelCreator(19) as Parcelable.Creator<DialogResultDismissed>
    }
}
