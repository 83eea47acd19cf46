package app.model.badge

import android.os.Parcel
import android.os.Parcelable

/**
 * The parcel creator of [BadgeModel] (its part of the merged app.parcel2.ParcelableFactory, with the
 * same number, 28): the priority's name, then the text, as writeToParcel writes them.
 */
class ParcelableFactory(@JvmField val kind: Int) : Parcelable.Creator<Any> {

    override fun createFromParcel(parcel: Parcel): Any = when (kind) {
        28 -> BadgeModel(Priority.valueOf(parcel.readString()!!), parcel.readString())
        else -> throw IllegalArgumentException("Unknown parcel kind $kind")
    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> = arrayOfNulls<BadgeModel>(size) as Array<Any?>
}
