/*
 * Rebuilds a card input's saved state from a parcel and sizes arrays of it. Each read passes a
 * class loader from the app's own classes, so the CardValue and the child state classes can be
 * resolved.
 */
package app.dispatch2

import android.os.Parcel
import android.os.Parcelable
import inputs.CardValue

class CardInputSavedStateCreator : Parcelable.Creator<CardInputSavedState> {
    override fun createFromParcel(source: Parcel): CardInputSavedState {
        // Read in the order CardInputSavedState.writeToParcel writes: super state, shown fields,
        // then child states.
        val state = CardInputSavedState(source)
        state.savedValue = source.readParcelable(CardValue::class.java.classLoader)
        state.childStates = source.readSparseArray<Any>(CardInputSavedState::class.java.classLoader)
        return state
    }

    /**
     * Every slot starts null.
     */
    override fun newArray(size: Int): Array<CardInputSavedState?> = arrayOfNulls(size)
}
