/*
 * Rebuilds a SavedState from a parcel by reading the base state first and then the sparse array of
 * child view states, matching the order used by writeToParcel.
 */
package app.editlist

import android.os.Parcel
import android.os.Parcelable

class SavedStateCreator : Parcelable.Creator<SavedState> {
    override fun createFromParcel(source: Parcel): SavedState =
        SavedState(source, EditModeView::class.java.classLoader)
            .apply { viewStates = source.readSparseArray<Any>(SavedState::class.java.classLoader) }

    override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls<SavedState>(size)
}
