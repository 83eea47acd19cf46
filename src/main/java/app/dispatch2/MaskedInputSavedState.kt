/*
 * Parcelable save state for a masked card input. It writes card input state, helper modification
 * and child view states after the superclass data, in the order MaskedInputSavedStateCreator reads
 * them.
 */
package app.dispatch2

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.View
import textfield.InputModification

class MaskedInputSavedState : View.BaseSavedState {
    var inputState: CardInputState? = null
    var helperState: InputModification? = null
    var childStates: SparseArray<*>? = null

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeParcelable(inputState, flags)
        out.writeParcelable(helperState, flags)
        out.writeSparseArray(childStates)
    }

    /**
     * Reads only the superclass part, with no class loader. The creator fills the fields
     * afterwards.
     */
    constructor(parcel: Parcel) : super(parcel)

    constructor(parcelable: Parcelable?) : super(parcelable)

    companion object {
        @JvmField
        val CREATOR = MaskedInputSavedStateCreator()
    }
}
