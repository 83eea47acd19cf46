/*
 * Rebuilds a SuggestSavedState from a Parcel by reading fields in the order writeToParcel wrote
 * them. The base View state comes first and the flags follow. The navbar values are read with
 * their own class loaders, and the child states are read with the saved-state class loader.
 */
package app.ui.navbar

import android.os.Parcel
import android.os.Parcelable
import navbar.NavBarLeft
import navbar.NavBarRight
import navbar.NavBarType

class SuggestSavedStateCreator : Parcelable.Creator<SuggestSavedState> {
    override fun createFromParcel(source: Parcel): SuggestSavedState {

        // The superclass constructor consumes the base state first, so the reads below start at
        // the first flag byte.
        val savedState = SuggestSavedState(source)
        // Any non-zero byte reads as true; a byte of 0 reads as false.
        savedState.filterFlag = source.readByte().toInt() != 0
        savedState.dismissFlag = source.readByte().toInt() != 0
        savedState.selectFlag = source.readByte().toInt() != 0
        savedState.iconCell = source.readParcelable(NavBarLeft::class.java.classLoader)
        savedState.imageCell = source.readParcelable(NavBarRight::class.java.classLoader)
        savedState.textCell = source.readParcelable(NavBarType::class.java.classLoader)
        savedState.position = source.readInt()
        savedState.childStates = source.readSparseArray(SuggestSavedState::class.java.classLoader)
        return savedState
    }

    override fun newArray(size: Int): Array<SuggestSavedState?> {
        // Returns a new array of the requested size with every slot null.
        return arrayOfNulls(size)
    }
}
