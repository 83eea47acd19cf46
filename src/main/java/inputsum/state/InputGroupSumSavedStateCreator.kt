/*
 * Rebuilds an InputGroupSumSavedState from a Parcel by reading each field in exactly the order
 * writeToParcel wrote it. A change to one list must be mirrored in the other, or every later field
 * reads the wrong bytes.
 */
package inputsum.state

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.core.ui.design_system.core_components.input.input_sum.DsInputGroupSum

class InputGroupSumSavedStateCreator : Parcelable.Creator<InputGroupSumSavedState> {
    override fun createFromParcel(source: Parcel): InputGroupSumSavedState? {
        // The DsInputGroupSum class loader is passed on for reading the superclass state.
        val savedState: InputGroupSumSavedState =
            InputGroupSumSavedState(source, DsInputGroupSum::class.java.classLoader)
        // Defaults, overwritten by the values read below
        savedState.gravity = 2
        savedState.paddingEnd = 2
        savedState.minLength = 9
        savedState.maxLength = 2
        savedState.lineCount = 9
        savedState.lineSpacing = 2
        // Nested parcelables are read with their own class's loader so their CREATORs can be
        // resolved; a null written value reads back as null.
        savedState.badgeData = source.readParcelable(
            InputState::class.java.classLoader
        )
        savedState.text = source.readString()
        savedState.hint = source.readString()
        savedState.suffix = source.readString()
        savedState.error = source.readString()
        savedState.inputType = source.readInt()
        savedState.gravity = source.readInt()
        savedState.paddingStart = source.readInt()
        savedState.paddingEnd = source.readInt()
        savedState.minLength = source.readInt()
        savedState.maxLength = source.readInt()
        savedState.lineCount = source.readInt()
        savedState.lineSpacing = source.readInt()
        // Any nonzero byte counts as true.
        savedState.checked =  source.readByte().toInt() != 0
        savedState.icon = source.readParcelable(
            ActionType::class.java.classLoader
        )
        savedState.childStates =  source.readSparseArray(InputGroupSumSavedState::class.java.classLoader)
        return savedState
    }

    /**
     * Returns an array of size nulls, as Parcelable.Creator requires.
     */
    override fun newArray(size: Int): Array<InputGroupSumSavedState?>? {
        return arrayOfNulls(size)
    }
}
