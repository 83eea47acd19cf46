/*
 * Recreates CheckableOptionState from a parcel: the base state reads its part first, then the
 * child-state sparse array that writeToParcel appended is read.
 */
package app.ui.fields

import android.os.Parcel
import android.os.Parcelable

class CheckableOptionStateCreator : Parcelable.Creator<CheckableOptionState> {
    override fun newArray(size: Int): Array<CheckableOptionState?> {
        // Returns an array of nulls for the platform to fill.
        return arrayOfNulls(size)
    }

    override fun createFromParcel(source: Parcel): CheckableOptionState {
        val classLoader = CheckableOptionRow::class.java.classLoader
        val state = CheckableOptionState(source, classLoader)
        state.childStates = source.readSparseArray<Any>(CheckableOptionState::class.java.classLoader)
        return state
    }
}
