/*
 * Saved dropdown state: an expansion flag, the selected item and child view states, written in
 * that order after the superstate. DropdownStateCreator reads them back in the same order.
 */
package app.ui.mapping

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.View

internal class DropdownSavedState : View.BaseSavedState {
    companion object {
        @JvmField
        val CREATOR = app.ui.mapping.DropdownStateCreator()
    }

    var expanded: Boolean? = null

    var selectedItem: DsDropdownState? = null

    var childStates: SparseArray<Any>? = null

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        // A null expanded is stored as 0 and so restores as false.
        out.writeByte(if (expanded == true) 1 else 0)
        out.writeParcelable(selectedItem, flags)
        out.writeSparseArray(childStates)
    }

    internal constructor(
        parcel: Parcel,
        loader: ClassLoader?
    ) : super(parcel, loader)

    internal constructor(parcelable: Parcelable?) : super(parcelable)
}
