/*
 * Saved view state that carries two optional parts on top of the superstate. writeToParcel writes
 * the superstate, then firstPart, then secondPart, and SearchBarPartCreator reads them back in
 * that order, so the two must change together.
 */
package app.ui.bridge2

import android.os.Parcel
import android.os.Parcelable
import android.view.View

internal class SearchBarPartState : View.BaseSavedState {
    companion object {
        @JvmField
        val CREATOR = SearchBarPartCreator()
    }

    var firstPart: SearchBarFirstPart? = null

    var secondPart: SearchBarSecondPart? = null

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeParcelable(firstPart, flags)
        out.writeParcelable(secondPart, flags)
    }

    constructor(parcel: Parcel) : super(parcel)

    /**
     * Used when saving: wraps the view's superstate, with both parts null until assigned.
     */
    constructor(superState: Parcelable?) : super(superState)
}
