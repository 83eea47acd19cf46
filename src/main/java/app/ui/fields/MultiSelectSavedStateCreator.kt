package app.ui.fields

import android.os.Parcel
import android.os.Parcelable

/**
 * Recreates MultiSelectSavedState from a parcel: the base state reads its part first, then the
 * child-state sparse array that writeToParcel appended is read.
 */
class MultiSelectSavedStateCreator : Parcelable.Creator<MultiSelectSavedState> {
    override fun newArray(size: Int): Array<MultiSelectSavedState?> {
        // Returns an array of nulls for the platform to fill.
        return arrayOfNulls(size)
    }

    override fun createFromParcel(source: Parcel): MultiSelectSavedState {
        val classLoader = MultiSelectItem::class.java.classLoader
        val state = MultiSelectSavedState(source, classLoader)
        state.childStates = source.readSparseArray<Any>(MultiSelectSavedState::class.java.classLoader)
        return state
    }
}
