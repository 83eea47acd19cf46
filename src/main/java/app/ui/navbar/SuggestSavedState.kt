/*
 * Saves a view's suggestion state across recreation by flattening three flags, three navbar
 * values, a position and child view states into a Parcel after the base state. The companion's
 * CREATOR reads the same Parcel back, so the write order here and the read order in the creator
 * must stay in step.
 */
package app.ui.navbar

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.View
import navbar.NavBarLeft
import navbar.NavBarRight
import navbar.NavBarType

class SuggestSavedState : View.BaseSavedState{

    var filterFlag:Boolean? = null
    var dismissFlag:Boolean? = null
    var selectFlag:Boolean? = null

    var iconCell: NavBarLeft? = null
    var imageCell: NavBarRight? = null
    var textCell: NavBarType? = null

    var position: Int? = null
    var childStates: SparseArray<Any>? = null

    constructor(parcel: Parcel?) : super(parcel)
    constructor(parcelable: Parcelable?) : super(parcelable)

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        // A null flag is written as 0, so it comes back as false, never as null.
        out.writeByte((if (filterFlag == true) 1 else 0).toByte())
        out.writeByte((if (dismissFlag == true) 1 else 0).toByte())
        out.writeByte((if (selectFlag == true) 1 else 0).toByte())

        // These three must keep this order, because the creator reads them back by position with
        // their own class loaders.
        out.writeParcelable(iconCell, flags)
        out.writeParcelable(imageCell, flags)
        out.writeParcelable(textCell, flags)

        position?.let{ out.writeInt(it) }

        out.writeSparseArray(childStates)
    }

    companion object {
        /**
         * JvmField turns CREATOR into a static Java field, which is where Parcelable lookup finds
         * it.
         */
        @JvmField
        val CREATOR = SuggestSavedStateCreator()
    }
}
