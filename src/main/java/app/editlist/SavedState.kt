/*
 * Extends the base view saved state with a sparse array of child view states. The array is written
 * after the superclass data, and SavedStateCreator reads it back in that same order.
 */
package app.editlist

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.View

class SavedState : View.BaseSavedState {
    var viewStates: SparseArray<*>? = null

    constructor(superState: Parcelable?) : super(superState)

    constructor(source: Parcel?, loader: ClassLoader?) : super(source, loader)

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeSparseArray(viewStates)
    }

    companion object {
        @JvmField
        val CREATOR = SavedStateCreator()
    }
}
