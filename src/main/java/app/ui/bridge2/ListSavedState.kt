package app.ui.bridge2

import android.os.Parcel
import android.os.Parcelable
import android.view.View

/**
 * The saved state of the design-system toggle (`DsToggle`): the view's own state, then its colour
 * style ([itemState]), in the order [ListSavedStateCreator] reads them back.
 */
class ListSavedState : View.BaseSavedState {

    var itemState: DropdownItemState? = null

    constructor(source: Parcel) : super(source)

    constructor(superState: Parcelable?) : super(superState)

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeParcelable(itemState, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ListSavedState> = ListSavedStateCreator()
    }
}
