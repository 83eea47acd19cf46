package app.model19

import android.os.Parcel
import android.os.Parcelable

/**
 * The parcel creator of this package's table, picker and ticket models (their part of the merged
 * app.history5.ParcelCreator, with the same numbers): 20 PartTableStyle, 21 TableHeader,
 * 22 TableMapValue, 23 TableValue, 24 PickerData, 25 TicketData, 26 Direction. Each reads the
 * fields in the order the class's writeToParcel writes them.
 */
@Suppress("UNCHECKED_CAST")
class ParcelCreator<T>(@JvmField val kind: Int) : Parcelable.Creator<T> {

    override fun createFromParcel(parcel: Parcel): T = readAny(parcel) as T

    override fun newArray(size: Int): Array<T?> = newArrayOfAny(size) as Array<T?>

    fun readAny(parcel: Parcel): Any = when (kind) {
        20 -> PartTableStyle(parcel.readString()!!, parcel.readString()!!, parcel.readDouble())
        21 -> TableHeader(parcel.readString(), parcel.readString())
        22 -> TableMapValue(parcel.readString()!!, parcel.readString())
        23 -> {
            val mapSize = parcel.readInt()
            val map = LinkedHashMap<String, TableMapValue>(mapSize)
            repeat(mapSize) {
                // Each entry is a key string followed by a TableMapValue read inline with its own
                // creator.
                map[parcel.readString()!!] = TableMapValue.CREATOR.createFromParcel(parcel)
            }
            TableValue(map)
        }
        24 -> PickerData(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
        )
        25 -> TicketData(
            parcel.readString()!!,
            Direction.CREATOR.createFromParcel(parcel),
            Direction.CREATOR.createFromParcel(parcel),
            parcel.createStringArrayList()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
        )
        26 -> Direction(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        else -> throw IllegalArgumentException("Unknown parcel kind $kind")
    }

    /** The element type matches the kind, or typed arrays built by the framework throw. */
    fun newArrayOfAny(size: Int): Array<out Any?> = when (kind) {
        20 -> arrayOfNulls<PartTableStyle>(size)
        21 -> arrayOfNulls<TableHeader>(size)
        22 -> arrayOfNulls<TableMapValue>(size)
        23 -> arrayOfNulls<TableValue>(size)
        24 -> arrayOfNulls<PickerData>(size)
        25 -> arrayOfNulls<TicketData>(size)
        else -> arrayOfNulls<Direction>(size)
    }
}
