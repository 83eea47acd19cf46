/*
 * Saved view state that holds checked, selected and enabled flags, a selection and nested states
 * of the same class. FlagsSavedStateCreator reads them back in the order writeToParcel writes
 * them.
 */
package app.ui.bridge2

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.View

class FlagsSavedState : View.BaseSavedState {

    var checked: Boolean? = null
    var selected: Boolean? = null
    var enabled: Boolean? = null
    var selectedItem: FlagsSelection? = null
    var childStates: SparseArray<FlagsSavedState>? = null

    constructor(parcelable: Parcelable) : super(parcelable)

    constructor(parcel: Parcel) : super(parcel)

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        // Each flag takes one byte, and a null flag is written as 0, so it is restored as false.
        out.writeByte((if (checked == true) 1 else 0).toByte())
        out.writeByte((if (selected == true) 1 else 0).toByte())
        out.writeByte((if (enabled == true) 1 else 0).toByte())
        out.writeParcelable(selectedItem, flags)
        out.writeSparseArray(childStates)
    }

    companion object {
        @JvmField
        val CREATOR = FlagsSavedStateCreator()
    }
}
