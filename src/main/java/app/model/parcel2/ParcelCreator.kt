package app.model.parcel2

import android.os.Parcel
import android.os.Parcelable

/**
 * The parcel creator of [Counter] (its part of the merged app.transfer.model3.ParcelCreator, with the
 * same number, 4): the text length, then the maximum length, as writeToParcel writes them.
 */
@Suppress("UNCHECKED_CAST")
class ParcelCreator<T>(@JvmField val kind: Int) : Parcelable.Creator<T> {

    override fun createFromParcel(parcel: Parcel): T = when (kind) {
        4 -> Counter(parcel.readInt(), parcel.readInt())
        else -> throw IllegalArgumentException("Unknown parcel kind $kind")
    } as T

    override fun newArray(size: Int): Array<T?> = arrayOfNulls<Counter>(size) as Array<T?>
}
