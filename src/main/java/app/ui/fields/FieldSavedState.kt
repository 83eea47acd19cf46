/*
 * Holds a view's saved checked flag, text and child states on top of the base state, and writes
 * them in the same order that SavedStateCreator reads them back.
 */
package app.ui.fields

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.View

class FieldSavedState : View.BaseSavedState {
    var checked: Boolean? = null
    var text: String? = null
    var childStates: SparseArray<Any>? = null

    constructor(parcel: Parcel, loader: ClassLoader?) : super(parcel, loader)

    constructor(superState: Parcelable) : super(superState)

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        // A null checked is written as 0, so it is restored as false rather than null.
        out.writeByte(if (checked == true) 1.toByte() else 0)
        out.writeString(text)
        out.writeSparseArray(childStates)
    }

    companion object {
        @JvmField
        val CREATOR = SavedStateCreator()
    }
}
