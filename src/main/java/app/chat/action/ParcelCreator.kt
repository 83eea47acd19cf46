package app.chat.action

import account5.AlertData
import android.os.Parcel
import android.os.Parcelable

/**
 * The parcel creator of this package's two chat link data classes (their part of the merged
 * app.message2.ParcelCreator, with the same numbers): 16 BlockUserAlertData, 22 TypedText. Each
 * reads the fields in the order the class's writeToParcel writes them.
 */
class ParcelCreator<T>(@JvmField val kind: Int) : Parcelable.Creator<T> {

    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T = when (kind) {
        // The nested AlertData is read inline with no presence marker.
        16 -> BlockUserAlertData(parcel.readString(), AlertData.CREATOR.createFromParcel(parcel))
        22 -> TypedText(parcel.readString(), parcel.readString())
        else -> throw IllegalArgumentException("Unknown parcel kind $kind")
    } as T

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = when (kind) {
        16 -> arrayOfNulls<BlockUserAlertData>(size)
        else -> arrayOfNulls<TypedText>(size)
    } as Array<T?>
}
