/*
 * Rebuilds a SavedState from a Parcel. The constructor reads the superclass state first, then this
 * method reads the fields that writeToParcel appended, in the same order.
 */
package app.widget.state

import android.os.Parcel
import android.os.Parcelable
import model.mode.ButtonState
import model.mode.ButtonStyle

class SavedStateCreator : Parcelable.Creator<SavedState> {
    override fun createFromParcel(parcel: Parcel): SavedState {
        val savedState = SavedState(parcel)
        // Any nonzero byte counts as true. The flag is restored as false or true, never null, even
        // if it was null before saving.
        val b = if (parcel.readByte().toInt() != 0) {
            true
        } else {
            false
        }
        savedState.selected = b
        savedState.alignment = parcel.readParcelable<ButtonState>(ButtonState::class.java.getClassLoader())
        savedState.fontStyle = parcel.readParcelable<ButtonStyle>(ButtonStyle::class.java.getClassLoader())
        savedState.childStates = parcel.readSparseArray<Any?>(SavedState::class.java.getClassLoader())
        return savedState
    }

    override fun newArray(size: Int): Array<SavedState?> {
        return arrayOfNulls(size)
    }
}
