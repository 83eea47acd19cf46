/*
 * Saved view state that writes a sparse array of child states after the base state's data.
 * MultiSelectSavedStateCreator reads both parts back in the same order, so the write and read
 * sequences must stay aligned.
 */
package app.ui.fields

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.View

class MultiSelectSavedState : View.BaseSavedState {
    companion object {
        @JvmField
        val CREATOR: MultiSelectSavedStateCreator = MultiSelectSavedStateCreator()
    }

    var childStates: SparseArray<*>? = null

    constructor(parcel: Parcel, loader: ClassLoader?) : super(parcel, loader)

    constructor(state: Parcelable?) : super(state)

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeSparseArray(childStates)
    }
}
