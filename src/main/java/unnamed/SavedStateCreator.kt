/*
 * Rebuilds a SavedState from a Parcel by letting the base constructor read the parent state, then
 * reading the child-state array, matching the write order.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

class SavedStateCreator : Parcelable.Creator<SavedState> {

    override fun createFromParcel(source: Parcel): SavedState {
        val state = SavedState(source, TabIndicatorView::class.java.classLoader)
        state.viewState = source.readSparseArray(SavedState::class.java.classLoader)
        return state
    }

    override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
}
