/*
 * Parcels a card input's look, modification and child view states on top of the base view state.
 * CREATOR rebuilds it through the parcel constructor, which reads the base state first and then
 * the three fields.
 */
package inputcard

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.View
import textfield.InputModification

/**
 * The card-number input's (DsInputCard) saved state: its [state], its [modification] and its
 * children's own states ([hierarchy]), restored in that order. Written in the same order as
 * DsInputCard2's MaskedInputSavedState.
 */
class SavedState : View.BaseSavedState {
    var state: InputState? = null
    var modification: InputModification? = null
    var hierarchy: SparseArray<Parcelable>? = null

    constructor(superState: Parcelable?) : super(superState)

    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    constructor(parcel: Parcel) : super(parcel) {
        // The class's own loader is used for all three reads because this CREATOR is given none by
        // its caller. It has to be able to load InputState and InputModification.
        val loader = SavedState::class.java.classLoader
        state = parcel.readParcelable(loader)
        modification = parcel.readParcelable(loader)
        hierarchy = parcel.readSparseArray<Parcelable>(loader) as SparseArray<Parcelable>?
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        // Keep the order state, modification, hierarchy, so it matches the reads in the parcel
        // constructor. A field left null is written as null and read back as null.
        out.writeParcelable(state, flags)
        out.writeParcelable(modification, flags)
        out.writeSparseArray(hierarchy as SparseArray<Any>?)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcel: Parcel): SavedState = SavedState(parcel)

            override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
        }
    }
}
