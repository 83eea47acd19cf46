package app.entrance.ui

import android.os.Parcel
import android.os.Parcelable

/**
 * The parcel creator of [ParcelableFlag] (its part of the merged app.dispatch2.SwitchingParcelCreator,
 * with the same number, 9): one int, nonzero when the flag is set.
 */
class SwitchingParcelCreator(@JvmField val kind: Int) : Parcelable.Creator<Any> {

    override fun createFromParcel(parcel: Parcel): Any = when (kind) {
        9 -> ParcelableFlag(parcel.readInt() != 0)
        else -> throw IllegalArgumentException("Unknown parcel kind $kind")
    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> = arrayOfNulls<ParcelableFlag>(size) as Array<Any?>
}
