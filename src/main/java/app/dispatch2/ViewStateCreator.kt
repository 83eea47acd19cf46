/*
 * Restores ViewSavedState from a parcel by reading the primary state, then the secondary state,
 * then the child sparse array, which is the order writeToParcel uses. Changing the order on either
 * side would put values into the wrong fields.
 */
package app.dispatch2

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import textfield.InputModification

class ViewStateCreator : Parcelable.Creator<ViewSavedState> {
    override fun createFromParcel(source: Parcel): ViewSavedState {
        return ViewSavedState(source).apply {
            // Each state is read with its own class's loader, and a null written on save comes
            // back as null.
            primaryState = source.readParcelable<Parcelable>(InputState::class.java.classLoader) as InputState?
            secondaryState = source.readParcelable<Parcelable>(InputModification::class.java.classLoader) as InputModification?
            childStates = source.readSparseArray<Any>(ViewSavedState::class.java.classLoader) as SparseArray<Any>?
        }
    }

    override fun newArray(i: Int): Array<ViewSavedState?> {
        return arrayOfNulls<ViewSavedState>(i)
    }
}
