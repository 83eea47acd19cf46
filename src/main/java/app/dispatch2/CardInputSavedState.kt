package app.dispatch2

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.View
import inputs.CardValue

/**
 * The grouped card input's saved state: which fields it shows, and its children's states (the
 * children are made at run time, so they are saved here rather than in the view hierarchy).
 */
class CardInputSavedState : View.BaseSavedState {
    var savedValue: CardValue? = null
    var childStates: SparseArray<*>? = null

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        // Order must match CardInputSavedStateCreator: the shown fields first, then the child states.
        out.writeParcelable(savedValue, flags)
        out.writeSparseArray(childStates)
    }

    constructor(parcel: Parcel) : super(parcel)

    constructor(parcelable: Parcelable?) : super(parcelable)

    companion object {
        @JvmField
        val CREATOR = CardInputSavedStateCreator()
    }
}
