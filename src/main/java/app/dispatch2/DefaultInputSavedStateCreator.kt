/*
 * Rebuilds DefaultInputSavedState from a Parcel. The constructor consumes the superclass part,
 * then the byte flag, value, extra state and child states are read in exactly the order
 * writeToParcel wrote them. Reordering one side without the other would misread every later field.
 */
package app.dispatch2

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.core.ui.design_system.core_components.input.DsInputDefault

class DefaultInputSavedStateCreator : Parcelable.Creator<DefaultInputSavedState> {
    override fun createFromParcel(source: Parcel): DefaultInputSavedState {
        val state = DefaultInputSavedState(
            source, DsInputDefault::class.java.classLoader
        )
        // Any nonzero byte reads as true, matching the 1 or 0 written for active.
        state.active = source.readByte() != 0.toByte()
        state.value = source.readParcelable(DefaultInputState::class.java.classLoader)
        state.extraState = source.readParcelable(DefaultInputExtraState::class.java.classLoader)
        state.childStates = source.readSparseArray<Any>(DefaultInputSavedState::class.java.classLoader)

        return state
    }

    override fun newArray(size: Int): Array<DefaultInputSavedState?> {
        return arrayOfNulls(size)
    }
}
