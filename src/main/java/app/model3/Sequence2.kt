package app.model3

import android.os.Parcel
import android.os.Parcelable
import app.model2.DispatchingCreator

/**
 * A list of values written with Parcel.writeList; its creator reads them back with [Rating]'s
 * class loader.
 */
data class Sequence2(
    val list: List<Any?>
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeList(list)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Sequence2> = DispatchingCreator(20)
    }
}
