/*
 * Rebuilds FieldSavedState from a parcel. The base constructor reads the parent state first, then
 * checked, text and child states are read in the order writeToParcel wrote them.
 */
package app.ui.fields

import android.os.Parcel
import android.os.Parcelable

class SavedStateCreator : Parcelable.Creator<FieldSavedState> {
    override fun createFromParcel(source: Parcel): FieldSavedState =
        FieldSavedState(source, FieldSavedState::class.java.classLoader).apply {
            checked = source.readByte() != 0.toByte()
            text = source.readString()
            childStates = source.readSparseArray(FieldSavedState::class.java.classLoader)
        }

    override fun newArray(length: Int): Array<FieldSavedState?> = arrayOfNulls(length)
}
