/*
 * Saved state for the search bar: an expansion flag, selected and config values, a position and
 * child view states, written after the superstate. SearchBarStateCreator reads the fields back in
 * sequence, so reordering the writes without matching the reads shifts every later field.
 */
package app.ui.bridge2

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.View

internal class SearchBarState : View.BaseSavedState {
    companion object {
        @JvmField
        val CREATOR = SearchBarStateCreator()
    }

    var expanded: Boolean? = null

    var configValue: SearchBarConfigValue? = null

    var selectedValue: SearchBarSelectedValue? = null

    var childStates: SparseArray<Parcelable>? = null

    var position: Int? = null

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        // A null expanded is saved as 0, so it restores as false rather than null.
        out.writeByte(if (expanded == true) 1 else 0)
        out.writeParcelable(selectedValue, flags)
        out.writeParcelable(configValue, flags)
        // The position is only written when it has been set
        position?.let { out.writeInt(it) }
        out.writeSparseArray(childStates)
    }

    internal constructor(
        parcel: Parcel,
        loader: ClassLoader?
    ) : super(parcel, loader)

    internal constructor(parcelable: Parcelable?) : super(parcelable)
}
