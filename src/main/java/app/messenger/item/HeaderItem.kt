/*
 * A list entry carrying a creation time and a HeaderType, whose stable id is the base class's
 * random uuid. Any header matches any other as the same item, and content differs only when
 * selection mode does, so a changed created time or headerType alone is not reported.
 */
package app.messenger.item

import android.os.Parcel
import android.os.Parcelable

data class HeaderItem(
    val created: Long,
    override val isSelectedMode: Boolean,
    val headerType: HeaderType
) : ListItem(ItemType.HEADER) {

    override val timestamp: Long get() = created

    override fun withSelectionMode(selectionMode: Boolean): ListItem {
        return copy(isSelectedMode = selectionMode)
    }

    override fun isContentSame(newItem: ListItem) =
        newItem is HeaderItem && newItem.isSelectedMode == this.isSelectedMode

    override fun isSameItem(newItem: ListItem) = newItem is HeaderItem

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(created)
        writeInt(if (isSelectedMode) 1 else 0)
        writeString(headerType.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HeaderItem> = ListItemCreator(23)
    }
}
