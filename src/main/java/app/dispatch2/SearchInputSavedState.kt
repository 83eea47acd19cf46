/*
 * Save state for a search input. It parcels the focus flag, the SearchInputState and the child
 * states after the superclass data, and SearchStateCreator must read them in that order.
 */
package app.dispatch2

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.View

class SearchInputSavedState : View.BaseSavedState {
    var active: Boolean? = null
    var state: SearchInputState? = null
    var childStates: SparseArray<*>? = null

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        // A null active is written as 0, so it reads back as false.
        out.writeByte((if (active == true) 1 else 0).toByte())
        out.writeParcelable(state, flags)
        out.writeSparseArray(childStates)
    }

    constructor(parcel: Parcel, loader: ClassLoader?) : super(parcel, loader)

    constructor(parcelable: Parcelable?) : super(parcelable)

    companion object {
        @JvmField
        val CREATOR = SearchStateCreator()
    }
}
