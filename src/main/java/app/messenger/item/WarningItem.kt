/*
 * Shows a warning message as a list item keyed by its message id, with title and description read
 * from its WarningBlock extension; it parcels the message, then the selection flag.
 */
package app.messenger.item

import android.os.Parcel
import android.os.Parcelable
import app.message3.Message2
import app.message3.WarningBlock

data class WarningItem(
    val message: Message2,
    override val isSelectedMode: Boolean
) : ListItem(ItemType.WARNING) {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WarningItem> = ListItemCreator(0)
    }

    /**
     * Captured once from message.id; the stable id and isSameItem use it, while title, text and
     * selection decide content.
     */
    val key = message.id

    override val timestamp: Long get() = message.created

    override fun getStableId(): String = key

    override fun isSameItem(newItem: ListItem): Boolean = newItem is WarningItem && newItem.key == key

    override fun isContentSame(newItem: ListItem): Boolean =
        newItem is WarningItem && newItem.title == title && newItem.text == text && newItem.isSelectedMode == isSelectedMode

    fun getIsSelectionMode(): Boolean = isSelectedMode

    override fun withSelectionMode(isSelected: Boolean): ListItem = WarningItem(message, isSelected)

    internal val title: String
        get() = (message.ext as WarningBlock).title

    private val text: String
        get() = (message.ext as WarningBlock).description

    /**
     * Changing this order requires the same change in ListItemCreator branch 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // ItemCreator with id 0 also delegates to ListItemCreator(0), so both paths rely on this
        // write order.
        message.writeToParcel(dest, flags)
        dest.writeInt(if (isSelectedMode) 1 else 0)
    }

    override fun describeContents(): Int = 0

}
