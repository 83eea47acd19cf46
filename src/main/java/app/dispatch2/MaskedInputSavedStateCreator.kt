/*
 * Restores MaskedInputSavedState by reading the superclass data, then input state, helper state
 * and child states in the writer's order. Each value is read with the class loader of its own
 * type.
 */
package app.dispatch2

import android.os.Parcel
import android.os.Parcelable
import textfield.InputModification

class MaskedInputSavedStateCreator : Parcelable.Creator<MaskedInputSavedState> {
    override fun createFromParcel(source: Parcel): MaskedInputSavedState {
        val state = MaskedInputSavedState(source)
        state.inputState = source.readParcelable(CardInputState::class.java.classLoader)
        state.helperState = source.readParcelable(InputModification::class.java.classLoader)
        state.childStates = source.readSparseArray<Any>(MaskedInputSavedState::class.java.classLoader)
        return state
    }

    /**
     * Required by Parcelable.Creator for typed arrays; every slot starts null.
     */
    override fun newArray(size: Int): Array<MaskedInputSavedState?> {
        val arr = arrayOfNulls<MaskedInputSavedState>(size)
        return arr
    }
}
