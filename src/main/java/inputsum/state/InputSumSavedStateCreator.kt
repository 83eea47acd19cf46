/*
 * Recreates an InputSumSavedState from a Parcel, reading fields in the order
 * InputSumSavedState.writeToParcel writes them.
 */
package inputsum.state

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.core.ui.design_system.core_components.input.input_sum.DsInputSum

class InputSumSavedStateCreator : Parcelable.Creator<InputSumSavedState> {
    override fun createFromParcel(source: Parcel): InputSumSavedState? {
        val savedState = InputSumSavedState(source, DsInputSum::class.java.classLoader)
        // Defaults, overwritten by the values read below
        savedState.maxLength = 2
        savedState.minLength = 9
        savedState.gravity = 2
        // The FilterKind loader lets readParcelable resolve the nested state's CREATOR; a null
        // written value reads back as null.
        savedState.state = source.readParcelable(FilterKind::class.java.classLoader)
        savedState.text = source.readString()
        savedState.hint = source.readString()
        savedState.inputType = source.readInt()
        // Follows the write order maxLength, minLength, gravity, not the field declaration order.
        savedState.maxLength = source.readInt()
        savedState.minLength = source.readInt()
        savedState.gravity = source.readInt()
        savedState.clearable = source.readByte().toInt() != 0
        savedState.readOnly = source.readByte().toInt() != 0
        // Child view states are read last, matching writeSparseArray as the final write.
        savedState.childStates =  source.readSparseArray(InputSumSavedState::class.java.classLoader)
        return savedState
    }

    override fun newArray(size: Int): Array<InputSumSavedState?>? {
        return arrayOfNulls(size)
    }
}
