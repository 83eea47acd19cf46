/*
 * Saved state for an input view that holds two parcelable input states and a sparse array of child
 * states. writeToParcel appends them after the superclass state in the exact order
 * ViewStateCreator reads them back.
 */
package app.dispatch2

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.View
import textfield.InputModification

class ViewSavedState : View.BaseSavedState {
    var primaryState: InputState? = null
    var secondaryState: InputModification? = null
    var childStates: SparseArray<Any>? = null

    constructor(paramParcel: Parcel) : super(paramParcel)
    constructor(paramParcelable: Parcelable) : super(paramParcelable)

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeParcelable(primaryState, flags)
        out.writeParcelable(secondaryState, flags)
        // Each entry of childStates must be a value Parcel can write, otherwise writing throws.
        out.writeSparseArray(childStates)
    }

    companion object {
        @JvmField
        val CREATOR = ViewStateCreator()
    }
}
