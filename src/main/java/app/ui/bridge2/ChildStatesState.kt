/*
 * Saved view state that holds a corners type and a sparse array of nested states of the same
 * class, so a view tree can be saved recursively. ChildStatesCreator reads it back and must follow
 * the order used by writeToParcel.
 */
package app.ui.bridge2

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.View

class ChildStatesState : View.BaseSavedState {

    var cornersType: CornersType? = null
    var childStates: SparseArray<ChildStatesState>? = null

    /** The same array as childStates, typed as DsIsland saves and restores its children's states. */
    @Suppress("UNCHECKED_CAST")
    var childStatesSet: SparseArray<Parcelable>?
        get() = childStates as SparseArray<Parcelable>?
        set(value) {
            childStates = value as SparseArray<ChildStatesState>?
        }

    constructor(parcelable: Parcelable) : super(parcelable)

    constructor(parcel: Parcel) : super(parcel)

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        // The superclass state goes first, because the parcel constructor reads it back before the
        // creator reads these fields.
        out.writeParcelable(cornersType, flags)
        out.writeSparseArray(childStates)
    }

    companion object {
        @JvmField
        val CREATOR = ChildStatesCreator()
    }
}
