/*
 * Rebuilds a ChildStatesState from a parcel, reading the corners type and then the child-state
 * array in the order ChildStatesState.writeToParcel writes them.
 */
package app.ui.bridge2

import android.os.Parcel
import android.os.Parcelable

class ChildStatesCreator : Parcelable.Creator<ChildStatesState> {
    override fun createFromParcel(source: Parcel): ChildStatesState {
        return ChildStatesState(source).apply {
            cornersType = source.readParcelable(CornersType::class.java.classLoader)
            childStates = source.readSparseArray<ChildStatesState>(ChildStatesState::class.java.classLoader)
        }
    }
    override fun newArray(size: Int): Array<ChildStatesState?> = arrayOfNulls(size)
}
