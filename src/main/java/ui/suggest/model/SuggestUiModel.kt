/*
 * The suggestion list model: an ordered list of cells plus a filter toggle, which can be flattened
 * into a Parcel. It writes the item count, then each cell as a Parcelable, then the toggle. The
 * Parcel constructor reads them back in that order.
 */
package ui.suggest.model

import android.os.Parcel
import android.os.Parcelable

data class SuggestUiModel(
    val items:List<Cell>,
    val enableFilter: Boolean
) : Parcelable {
    constructor(parcel: Parcel) : this(
        List(parcel.readInt()) { parcel.readParcelable<Cell>(Cell::class.java.classLoader)!! },
        parcel.readInt() != 0) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The size must precede the elements so the reader knows how many to read; an empty list
        // writes just 0.
        parcel.writeInt(items.size)
        items.forEach {item ->
            parcel.writeParcelable(item, flags)
        }
        parcel.writeInt(if (enableFilter) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SuggestUiModel> {
        override fun createFromParcel(parcel: Parcel): SuggestUiModel {
            return SuggestUiModel(parcel)
        }

        override fun newArray(size: Int): Array<SuggestUiModel?> {
            return arrayOfNulls(size)
        }
    }

}
