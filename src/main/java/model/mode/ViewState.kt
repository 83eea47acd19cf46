/*
 * Saved view state that holds three button-related parcelable sub-states and a sparse array of
 * extra parcelables on top of the base state. The write order in writeToParcel must match the
 * reads in ViewStateCreator.
 */
package model.mode

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.View

class ViewState : View.BaseSavedState {
    var headerState: ButtonSize? = null
    var bodyState: ButtonState? = null
    var footerState: ButtonStyle? = null
    var extras: SparseArray<Parcelable>? = null

    /**
     * The loader is passed to the base class so it can read its own superstate.
     */
    constructor(source: Parcel, loader: ClassLoader?) : super(source, loader)

    constructor(superState: Parcelable) : super(superState)

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeParcelable(headerState, flags)
        out.writeParcelable(bodyState, flags)
        out.writeParcelable(footerState, flags)
        out.writeSparseArray(extras)
    }

    companion object {
        @JvmField val CREATOR = ViewStateCreator()
    }
}
