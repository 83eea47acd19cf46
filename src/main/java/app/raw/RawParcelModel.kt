package app.raw

import android.os.Parcel
import android.os.Parcelable

/**
 * ModelParcelCreator kind 8: built from the parcel. The tree does not show its fields; one byte
 * array (read and written back) stands in for them. Nothing else reads it.
 */
class RawParcelModel(parcel: Parcel) : Parcelable {

    /** The bytes read from the parcel. */
    val data: ByteArray? = parcel.createByteArray()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeByteArray(data)
    }
}
