package app.messenger.popup

import android.os.Parcel
import android.os.Parcelable
import app.messenger.item.ListItem

/**
 * The parcel creator of the popup menu's saved anchor (its part of the merged
 * app.categories.ModelCreator, with the same number): 21 PopupAnchor, read in the order its
 * writeToParcel writes the fields.
 */
class ModelCreator<T>(@JvmField val kind: Int) : Parcelable.Creator<T> {

    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T = when (kind) {
        // The pressed row, then its top and left, then its height and width.
        21 -> PopupAnchor(
            parcel.readParcelable<ListItem>(PopupAnchor::class.java.classLoader)!!,
            parcel.readFloat(),
            parcel.readFloat(),
            parcel.readInt(),
            parcel.readInt()
        )
        else -> throw IllegalArgumentException("Unknown parcel kind $kind")
    } as T

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = arrayOfNulls<PopupAnchor>(size) as Array<T?>
}
