/*
 * Carries a default input's focus flag, value, extra state and child view states through a Parcel
 * when the view hierarchy is saved. writeToParcel writes the superclass data first and then the
 * four fields in a fixed order. DefaultInputSavedStateCreator reads them back in that same order.
 */
package app.dispatch2

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.View

class DefaultInputSavedState : View.BaseSavedState {
    var active: Boolean? = null
    var value: DefaultInputState? = null
    var extraState: DefaultInputExtraState? = null
    var childStates: SparseArray<*>? = null

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        // A null active is written as 0, so after a round trip it comes back as false, not null.
        out.writeByte((if (active == true) 1 else 0).toByte())
        out.writeParcelable(value, flags)
        out.writeParcelable(extraState, flags)
        out.writeSparseArray(childStates)
    }

    /**
     * Used by the creator, which reads the remaining fields itself right after this constructor
     * consumes the superclass part.
     */
    constructor(parcel: Parcel, loader: ClassLoader?) : super(parcel, loader)

    constructor(parcelable: Parcelable?) : super(parcelable)

    companion object {
        @JvmField
        val CREATOR = DefaultInputSavedStateCreator()
    }
}
