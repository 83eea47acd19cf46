package app.parcel.factory

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

/**
 * The parcel creator of [PickerArgs] (its part of the merged app.agreement.TypedParcelCreator, with
 * the same number, 29): the initial value, then the two dates as serializables, as writeToParcel
 * writes them.
 */
@Suppress("UNCHECKED_CAST")
class TypedParcelCreator<T>(@JvmField val kind: Int) : Parcelable.Creator<T> {

    override fun createFromParcel(parcel: Parcel): T = when (kind) {
        29 -> PickerArgs(parcel.readString(), parcel.readSerializable() as Date?, parcel.readSerializable() as Date?)
        else -> throw IllegalArgumentException("Unknown parcel kind $kind")
    } as T

    override fun newArray(size: Int): Array<T?> = arrayOfNulls<PickerArgs>(size) as Array<T?>
}
