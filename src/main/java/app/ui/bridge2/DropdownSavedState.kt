/*
 * Saved view state that holds a checked flag, a selection, a pending item and nested states of the
 * same class.
 */
package app.ui.bridge2

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.View

class DropdownSavedState : View.BaseSavedState {

    var checked: Boolean? = null
    var selectedItem: DropdownSelection? = null
    var pendingItem: DropdownPending? = null
    var childStates: SparseArray<DropdownSavedState>? = null

    constructor(parcelable: Parcelable) : super(parcelable)

    constructor(parcel: Parcel) : super(parcel)

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        // Null and false are both written as 0, so a null checked is restored as false.
        out.writeByte((if (checked == true) 1 else 0).toByte())
        out.writeParcelable(selectedItem, flags)
        out.writeParcelable(pendingItem, flags)
        out.writeSparseArray(childStates)
    }

    companion object {
        /**
         * Android finds this field by name when unparceling, and BoundsSavedStateCreator reads the
         * fields in writeToParcel's order.
         */
        @JvmField
        val CREATOR = BoundsSavedStateCreator()
    }
}
