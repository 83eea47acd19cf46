/*
 * Rebuilds a SavedViewState by reading each field in the same order writeToParcel wrote it, after
 * the superclass state read by the Parcel constructor.
 */
package app.cell.state

import android.os.Parcel
import android.os.Parcelable

class SavedViewStateCreator : Parcelable.Creator<SavedViewState?> {

    override fun createFromParcel(`in`: Parcel): SavedViewState? {
        val state = SavedViewState(`in`)
        state.header = `in`.readParcelable(CellPadding::class.java.classLoader)
        val expanded = `in`.readByte()
        // A nonzero byte reads as true; null and false both arrive as false.
        state.expanded = expanded.toInt() != 0
        state.filter = `in`.readParcelable(CellTitleStyle::class.java.classLoader)
        state.sort = `in`.readParcelable(CellSubtitleStyle::class.java.classLoader)
        state.pagination = `in`.readParcelable(CellDividerStyle::class.java.classLoader)
        val selected = `in`.readByte()
        state.selected = selected.toInt() != 0
        val enabled = `in`.readByte()
        state.enabled = enabled.toInt() != 0
        val visible = `in`.readByte()
        state.visible = visible.toInt() != 0
        // Child states are read last because they were written last.
        state.childStates = `in`.readSparseArray<Parcelable>(SavedViewState::class.java.classLoader)
        return state
    }

    override fun newArray(size: Int): Array<SavedViewState?> {
        return arrayOfNulls<SavedViewState>(size)
    }
}
