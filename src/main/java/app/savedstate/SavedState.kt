/*
 * Carries a view's saved text and two parcelables on top of the base view state. SavedStateCreator
 * rebuilds it from a Parcel.
 */
package app.savedstate

import android.os.Parcel
import android.os.Parcelable
import android.view.View

class SavedState : View.BaseSavedState {

    var text: String? = null
    var firstParcelable: LinkSize? = null
    var secondParcelable: PaymentMethod? = null

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The base state goes first, so the three fields follow it in the Parcel in the order
        // SavedStateCreator reads them.
        super.writeToParcel(out, flags)

        out.writeString(text)
        out.writeParcelable(firstParcelable, flags)
        out.writeParcelable(secondParcelable, flags)
    }

    /**
     * This only restores the base state; SavedStateCreator fills the three fields afterwards.
     */
    constructor(parcel: Parcel) : super(parcel)

    constructor(parcelable: Parcelable) : super(parcelable)

    companion object {
        @JvmField
        val CREATOR: SavedStateCreator = SavedStateCreator()
    }
}
