/*
 * Rebuilds FlagsViewState from a parcel. The base class reads its part first, then four bytes, two
 * parcelables and a sparse array are read in the order writeToParcel wrote them.
 */
package model.mode

import android.os.Parcel
import android.os.Parcelable

class FlagsViewStateCreator : Parcelable.Creator<FlagsViewState> {
    override fun createFromParcel(source: Parcel): FlagsViewState {
        return FlagsViewState(source).apply {
            // Any nonzero byte reads as true.
            checked = source.readByte().toInt() != 0
            enabled = source.readByte().toInt() != 0
            focused = source.readByte().toInt() != 0
            visible = source.readByte().toInt() != 0
            primaryState = source.readParcelable(BarOrientation::class.java.classLoader)
            secondaryState = source.readParcelable(BadgeState::class.java.classLoader)
            // Child values are resolved with the class loader of FlagsViewState.
            childStates = source.readSparseArray(FlagsViewState::class.java.classLoader)
        }
    }

    override fun newArray(size: Int): Array<FlagsViewState?> {
        return arrayOfNulls(size)
    }
}
