/*
 * Flattens a titled list of action items with an optional transfer id into a Parcel.
 */
package app.transfer.model

import account5.ActionItem
import android.os.Parcel
import android.os.Parcelable

class ActionGroup(
    val title: String?,
    val actions: List<ActionItem>,
    val transferId: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(transferId)
        // The item count goes first so a reader knows how many items follow; an empty list writes
        // just 0.
        val iterator = actions.also { dest.writeInt(it.size) }.iterator()
        while (iterator.hasNext()) {
            (iterator.next() as ActionItem).writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ActionGroup> = ParcelCreatorDispatcher(16) as Parcelable.Creator<ActionGroup>
    }
}
