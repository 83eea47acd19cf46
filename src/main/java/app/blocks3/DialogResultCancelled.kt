package app.blocks3

import android.os.Parcel
import android.os.Parcelable

/** A backdrop dialog closed without a choice; [responseKey] is the key the opener gave it. */
class DialogResultCancelled(val responseKey: String) : ParcelableState() {

    constructor(parcel: Parcel) : this(parcel.readString().orEmpty())

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(responseKey)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DialogResultCancelled> = object : Parcelable.Creator<DialogResultCancelled> {
            override fun createFromParcel(source: Parcel) = DialogResultCancelled(source)

            override fun newArray(size: Int): Array<DialogResultCancelled?> = arrayOfNulls(size)
        }
    }
}
