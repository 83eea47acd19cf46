/*
 * Pairs a scroller item with an optional title; the item's fields go first without a class name,
 * then the title, which may be null.
 */
package app.action

import android.os.Parcel
import app.flow.action.ActionBase
import app.model.ScrollerItem

class ScrollerItemAction(
    val scrollerItem: ScrollerItem,
    val title: String?
) : ActionBase() {
    companion object {
        @JvmField val CREATOR = ParcelCreator(28)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        scrollerItem.writeToParcel(parcel, flags)
        parcel.writeString(title)
    }
}
