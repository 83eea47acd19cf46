/*
 * Saved view state that carries one optional ToolbarItemData on top of the base view state;
 * SavedStateCreator rebuilds it.
 */
package toolbar

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import app.toolbar.ToolbarItemData

class ItemsSavedState : View.BaseSavedState {

    var item: ToolbarItemData? = null

    constructor(superState: Parcelable) : super(superState)

    constructor(parcel: Parcel) : super(parcel)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        // Written after the superclass state, matching the order in which SavedStateCreator reads
        // it back.
        out.writeParcelable(item, flags)
    }

    companion object {

        @JvmField
        val CREATOR = SavedStateCreator()
    }
}
