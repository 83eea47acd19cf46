/*
 * Extends a View's saved state with a selection flag, a ButtonState, a ButtonStyle and child
 * states. writeToParcel writes them after the superclass data, and SavedStateCreator reads them
 * back in that order.
 */
package app.widget.state

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.View
import model.mode.ButtonState
import model.mode.ButtonStyle

class SavedState : View.BaseSavedState {
    var selected: Boolean? = null
    var alignment: ButtonState? = null
    var fontStyle: ButtonStyle? = null
    var childStates: SparseArray<Any?>? = null

    constructor(parcelable: Parcelable?) : super(parcelable)

    constructor(parcel: Parcel?) : super(parcel)

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        // The flag is written as a byte, so both null and false become 0 and come back as false.
        out.writeByte((if (selected == true) 1 else 0).toByte())
        out.writeParcelable(alignment, flags)
        out.writeParcelable(fontStyle, flags)
        out.writeSparseArray(childStates)
    }

    companion object {
        @JvmField
        val CREATOR = SavedStateCreator()
    }
}
