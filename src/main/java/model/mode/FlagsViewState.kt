/*
 * Saved view state that adds four nullable flags, two parcelable sub-states and a sparse array of
 * child states to the base state. writeToParcel writes them in a fixed order, and
 * FlagsViewStateCreator reads them back in that same order.
 */
package model.mode

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.View

class FlagsViewState : View.BaseSavedState {
    var checked: Boolean? = null
    var enabled: Boolean? = null
    var focused: Boolean? = null
    var visible: Boolean? = null
    var primaryState: BarOrientation? = null
    var secondaryState: BadgeState? = null
    var childStates: SparseArray<Any>? = null

    /**
     * Used when restoring; the creator fills the fields after the base class has read its part.
     */
    constructor(superState: Parcel) : super(superState)

    constructor(superState: Parcelable) : super(superState)

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        // A null flag is written as 0, so after a round trip it reads back as false, not null.
        out.writeByte((if (checked == true) 1 else 0).toByte())
        out.writeByte((if (enabled == true) 1 else 0).toByte())
        out.writeByte((if (focused == true) 1 else 0).toByte())
        out.writeByte((if (visible == true) 1 else 0).toByte())
        out.writeParcelable(primaryState, flags)
        out.writeParcelable(secondaryState, flags)
        out.writeSparseArray(childStates)
    }

    companion object {
        @JvmField val CREATOR = FlagsViewStateCreator()
    }
}
