/*
 * Rebuilds ItemsSavedState from a Parcel by reading the base state through the parcel constructor,
 * then the item.
 */
package toolbar

import android.os.Parcel
import android.os.Parcelable
import app.toolbar.ToolbarItemData

class SavedStateCreator : Parcelable.Creator<ItemsSavedState> {

    override fun createFromParcel(parcel: Parcel): ItemsSavedState {
        return ItemsSavedState(parcel).apply {
            // The item can come back null, since writeParcelable also stores a null item.
            item = parcel.readParcelable(
                ToolbarItemData::class.java.classLoader
            )
        }
    }

    override fun newArray(size: Int): Array<ItemsSavedState?> {
        return arrayOfNulls(size)
    }
}
