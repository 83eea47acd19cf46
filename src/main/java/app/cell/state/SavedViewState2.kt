/*
 * Saved view state that carries three badge style values, three optional flags and child view
 * states through a Parcel, with reading left to the shared CREATOR.
 */
package app.cell.state

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.View

class SavedViewState2 : View.BaseSavedState {

    companion object {

        @JvmField
        val CREATOR = CheckableStateCreator()
    }

    var firstState: BadgeTone? = null
    var secondState: BadgeSize? = null
    var thirdState: BadgeShape? = null

    var isEnabled: Boolean? = null
    var isSelected: Boolean? = null
    var isChecked: Boolean? = null

    var childStates: SparseArray<Any>? = null

    constructor(parcelable: Parcelable) : super(parcelable)
    constructor(parcel: Parcel) : super(parcel)

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)

        // Null and false both become byte 0, so a reader cannot tell them apart; the order
        // checked, selected, enabled, then the three style values and child states, must match the
        // order the reader uses.
        out.writeByte(if (isChecked == true) 1 else 0)
        out.writeByte(if (isSelected == true) 1 else 0)
        out.writeByte(if (isEnabled == true) 1 else 0)
        out.writeParcelable(firstState, flags)
        out.writeParcelable(secondState, flags)
        out.writeParcelable(thirdState, flags)
        out.writeSparseArray(childStates)
    }
}
