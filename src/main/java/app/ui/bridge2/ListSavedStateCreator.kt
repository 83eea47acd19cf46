/*
 * Rebuilds a ListSavedState from a parcel, reading the superclass state first and then the item
 * state with DropdownItemState's class loader.
 */
package app.ui.bridge2

import android.os.Parcel
import android.os.Parcelable

class ListSavedStateCreator : Parcelable.Creator<ListSavedState> {
    override fun createFromParcel(source: Parcel): ListSavedState {
        return ListSavedState(source).apply {
            itemState = source.readParcelable(DropdownItemState::class.java.classLoader)
        }
    }
    override fun newArray(size: Int): Array<ListSavedState?> = arrayOfNulls(size)
}
