/*
 * Rebuilds a SavedViewState2 from a Parcel. After the superclass state it reads three flags, then
 * BadgeTone, BadgeSize and BadgeShape values, then the child states. The read order here fixes the
 * layout that a writer must produce.
 */
package app.cell.state

import android.os.Parcel
import android.os.Parcelable

class CheckableStateCreator : Parcelable.Creator<SavedViewState2> {
    override fun createFromParcel(parcel: Parcel): SavedViewState2 =
        SavedViewState2(parcel).apply {
            // Any nonzero byte reads as true, so these three flags are never null after restore.
            isChecked = parcel.readByte() != 0.toByte()
            isSelected = parcel.readByte() != 0.toByte()
            isEnabled = parcel.readByte() != 0.toByte()
            firstState = parcel.readParcelable(BadgeTone::class.java.classLoader)
            secondState = parcel.readParcelable(BadgeSize::class.java.classLoader)
            thirdState = parcel.readParcelable(BadgeShape::class.java.classLoader)
            // The child states come last and are read with SavedViewState2's loader.
            childStates = parcel.readSparseArray(SavedViewState2::class.java.classLoader)
        }

    override fun newArray(size: Int): Array<SavedViewState2?> = arrayOfNulls<SavedViewState2?>(size)
}
