package app.model12

import android.os.Parcel
import android.os.Parcelable
import app.account.model.Action

/**
 * The parcel creator of this package's transfer details and validate action (their cases of the
 * merged [ModelParcelCreator], with the same kind numbers: 1 TransferDetails, 2 ValidateAction). Each
 * reads the fields in the order the class's writeToParcel writes them.
 */
@Suppress("UNCHECKED_CAST")
class TransferParcelCreator<T>(@JvmField val kind: Int) : Parcelable.Creator<T> {

    override fun createFromParcel(parcel: Parcel): T = read(parcel) as T

    private fun read(parcel: Parcel): Any = when (kind) {
        1 -> TransferDetails(
            parcel.readString(),
            parcel.readString(),
            // A 0 flag is a null list; else the count, then each action inline.
            if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                ArrayList<Action>(size).apply { repeat(size) { add(Action.CREATOR.createFromParcel(parcel)) } }
            },
            readMap(parcel, parcel.readInt()),
        )
        2 -> ValidateAction(
            parcel.readString()!!,
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else readMap(parcel, parcel.readInt()),
        )
        else -> throw IllegalArgumentException("No transfer model of kind $kind")
    }

    private fun readMap(parcel: Parcel, size: Int): Map<String, String> =
        LinkedHashMap<String, String>(size).apply { repeat(size) { put(parcel.readString()!!, parcel.readString()!!) } }

    override fun newArray(size: Int): Array<T?> = when (kind) {
        1 -> arrayOfNulls<TransferDetails>(size)
        2 -> arrayOfNulls<ValidateAction>(size)
        else -> throw IllegalArgumentException("No transfer model of kind $kind")
    } as Array<T?>
}
