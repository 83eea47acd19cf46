/*
 * Save state for PhoneInputView. It parcels the ExpireDateState and the children's saved states
 * after the superclass data, in the order PhoneInputSavedStateCreator reads them.
 */
package app.dispatch2

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.View

class PhoneInputSavedState : View.BaseSavedState {
    var state: ExpireDateState? = null
    var childStates: SparseArray<*>? = null

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        // A null state is written and read back as null, and restore then skips it.
        out.writeParcelable(state, flags)
        out.writeSparseArray(childStates)
    }

    constructor(parcel: Parcel) : super(parcel)

    constructor(parcelable: Parcelable?) : super(parcelable)

    companion object {
        @JvmField
        val CREATOR = PhoneInputSavedStateCreator()
    }
}
