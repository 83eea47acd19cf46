package app.webrtc2

import android.os.Parcel
import android.os.Parcelable

/**
 * The parcel creator of this package's session description (its part of the merged
 * app.transfer.model3.ParcelCreator, with the same number): 22 JsepDescription, read in the order
 * its writeToParcel writes (the type's name, then the SDP text).
 */
class ParcelCreator<T>(@JvmField val kind: Int) : Parcelable.Creator<T> {

    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T = when (kind) {
        22 -> JsepDescription(ValueType.valueOf(parcel.readString()!!), parcel.readString())
        else -> throw IllegalArgumentException("Unknown parcel kind $kind")
    } as T

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = arrayOfNulls<JsepDescription>(size) as Array<T?>
}
