/*
 * Rebuilds PhoneInputSavedState by reading the superclass part, then the state and then the child
 * states, matching the write order. It uses each type's own class loader.
 */
package app.dispatch2

import android.os.Parcel
import android.os.Parcelable

class PhoneInputSavedStateCreator : Parcelable.Creator<PhoneInputSavedState> {
    override fun createFromParcel(source: Parcel): PhoneInputSavedState {
        val state = PhoneInputSavedState(source)
        state.state = source.readParcelable(ExpireDateState::class.java.classLoader)
        state.childStates = source.readSparseArray<Any>(PhoneInputSavedState::class.java.classLoader)
        return state
    }

    override fun newArray(size: Int): Array<PhoneInputSavedState?> {
        val arr = arrayOfNulls<PhoneInputSavedState>(size)
        return arr
    }
}
