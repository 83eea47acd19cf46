package app.model.parcel

import android.os.Parcel
import android.os.Parcelable

/**
 * The parcel creator of [ErrorState] (its part of the merged app.messenger.item.ItemCreator, with
 * the same number, 17): the object's whole payload is one int, read so the stream stays aligned.
 */
@Suppress("UNCHECKED_CAST")
class ItemCreator<T>(@JvmField val kind: Int) : Parcelable.Creator<T> {

    override fun createFromParcel(parcel: Parcel): T = when (kind) {
        17 -> {
            parcel.readInt()
            ErrorState
        }
        else -> throw IllegalArgumentException("Unknown parcel kind $kind")
    } as T

    override fun newArray(size: Int): Array<T?> = arrayOfNulls<ErrorState>(size) as Array<T?>
}
