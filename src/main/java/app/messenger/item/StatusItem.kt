/*
 * Wraps a status message as a list item whose time comes from the message and whose content check
 * compares uuid, status text and selection flag; it parcels the message, then the selection flag.
 */
package app.messenger.item

import android.os.Parcel
import android.os.Parcelable
import app.message3.Message2
import app.message3.StatusBlock

data class StatusItem(
    val message: Message2,
    override val isSelectedMode: Boolean
) : ListItem(ItemType.STATUS) {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StatusItem> = ListItemCreator(28)
    }

    override val timestamp: Long get() = message.created

    override fun isSameItem(newItem: ListItem): Boolean = newItem is StatusItem

    override fun isContentSame(newItem: ListItem): Boolean =
        newItem is StatusItem && newItem.uuid == uuid && newItem.statusText == statusText && newItem.isSelectedMode == isSelectedMode

    fun getIsSelectionMode(): Boolean = isSelectedMode

    override fun withSelectionMode(isSelected: Boolean): ListItem = StatusItem(message, isSelected)

    /**
     * Casts the message extension to StatusBlock, so a message carrying any other extension throws
     * ClassCastException whenever content is compared.
     */
    private val statusText: String
        get() = (message.ext as StatusBlock).text

    override fun writeToParcel(dest: Parcel, flags: Int) {
        message.writeToParcel(dest, flags)
        dest.writeInt(if (isSelectedMode) 1 else 0)
    }

    override fun describeContents(): Int = 0
}
