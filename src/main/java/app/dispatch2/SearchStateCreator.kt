/*
 * Rebuilds a SearchInputSavedState from a parcel. The two-argument constructor reads its part of
 * the parcel first. The apply block then reads the active byte, the SearchInputMode and the
 * child-state sparse array, in the order they were written.
 */
package app.dispatch2

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.core.ui.design_system.core_components.input.DsInputSearch

class SearchStateCreator : Parcelable.Creator<SearchInputSavedState> {
    override fun createFromParcel(source: Parcel): SearchInputSavedState {
        return SearchInputSavedState(
            source,
            DsInputSearch::class.java.classLoader
        ).apply {
            // Any nonzero byte counts as true.
            active = source.readByte() != 0.toByte()
            state = source.readParcelable<SearchInputMode>(
                SearchInputMode::class.java.classLoader
            )
            childStates = source.readSparseArray<Any>(SearchInputSavedState::class.java.classLoader)
        }
    }

    override fun newArray(size: Int): Array<SearchInputSavedState?> {
        return arrayOfNulls(size)
    }
}
