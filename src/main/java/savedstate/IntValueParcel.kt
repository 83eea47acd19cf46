package savedstate

import android.os.Parcel
import android.os.Parcelable
import app.ecomm.parcel.ParcelCreator

/**
 * A parcelable holding one int [value]; app.ecomm.parcel.ParcelCreator(22) reads it back.
 */
class IntValueParcel : Parcelable {

    var value: Int = 0

    override fun describeContents(): Int = 0

    /** The one int that creator 22 reads. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IntValueParcel> = ParcelCreator<IntValueParcel>(22)
    }
}
