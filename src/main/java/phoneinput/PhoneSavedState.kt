/*
 * Holds the phone input's view state across saves: the input state, a selection value and the
 * child view states. They are written to a Parcel here and read back by SavedStateCreator.
 */
package phoneinput

import dsinput.InputState
import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.View
import app.result4.PhoneModification

class PhoneSavedState : View.BaseSavedState {
    @JvmField var state: InputState? = null
    @JvmField var selection: PhoneModification? = null
    @JvmField var childStates: SparseArray<Any?>? = null

    companion object {
        @JvmField val CREATOR: SavedStateCreator = SavedStateCreator()
    }

    /**
     * The write order must match the read order in SavedStateCreator: state, then selection, then
     * childStates.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeParcelable(state, flags)
        parcel.writeParcelable(selection, flags)
        parcel.writeSparseArray(childStates)
    }

    constructor(parcel: Parcel) : super(parcel)

    constructor(pkgName: Parcelable) : super(pkgName)
}
