/*
 * Rebuilds a FlagsSavedState from a parcel, reading the three flag bytes, the selection and the
 * child states in writeToParcel's order.
 */
package app.ui.bridge2

import android.os.Parcel
import android.os.Parcelable

class FlagsSavedStateCreator : Parcelable.Creator<FlagsSavedState> {
    override fun createFromParcel(source: Parcel): FlagsSavedState {
        return FlagsSavedState(source).apply {
            // Any nonzero byte means true, and these reads must stay in the order the flags were
            // written.
            checked = source.readByte() != 0.toByte()
            selected = source.readByte() != 0.toByte()
            enabled = source.readByte() != 0.toByte()
            selectedItem = source.readParcelable(FlagsSelection::class.java.classLoader)
            childStates = source.readSparseArray<FlagsSavedState>(FlagsSavedState::class.java.classLoader)
        }
    }
    override fun newArray(size: Int): Array<FlagsSavedState?> = arrayOfNulls(size)
}
