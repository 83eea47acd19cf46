/*
 * Rebuilds a SavedFlagsState from a parcel in exactly the order writeToParcel wrote it: header,
 * four flag bytes, banner, footer, toast, then the child states.
 */
package app.cell.state

import android.os.Parcel
import android.os.Parcelable

class SavedFlagsStateCreator : Parcelable.Creator<SavedFlagsState?> {

    override fun createFromParcel(`in`: Parcel): SavedFlagsState? {
        // The Parcel constructor reads the superclass state first, so the reads below start right
        // after it.
        val flagsState = SavedFlagsState(`in`)
        flagsState.header = `in`.readParcelable(CellAnimation::class.java.classLoader)
        val expanded = `in`.readByte()
        // Any nonzero byte reads as true, so every flag comes back non-null even if it was null
        // when saved.
        flagsState.expanded = expanded.toInt() != 0
        val loading = `in`.readByte()
        flagsState.loading = loading.toInt() != 0
        val refreshing = `in`.readByte()
        flagsState.refreshing = refreshing.toInt() != 0
        val flagged = `in`.readByte()
        flagsState.flagged = flagged.toInt() != 0
        flagsState.banner = `in`.readParcelable(CellCornerStyle::class.java.classLoader)
        flagsState.footer = `in`.readParcelable(CellSpacing::class.java.classLoader)
        flagsState.toast = `in`.readParcelable(CellHighlight::class.java.classLoader)
        flagsState.childStates = `in`.readSparseArray<Parcelable>(SavedFlagsState::class.java.classLoader)
        return flagsState
    }

    override fun newArray(size: Int): Array<SavedFlagsState?> {
        return arrayOfNulls<SavedFlagsState>(size)
    }
}
