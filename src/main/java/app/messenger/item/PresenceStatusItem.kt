/*
 * Represents a sender's presence status as a list item with the fixed stable id PRESENCE and the
 * top sort key Long.MAX_VALUE, parcelled as sender data, creation time and selection flag in that
 * order.
 */
package app.messenger.item

import android.os.Parcel
import android.os.Parcelable
import app.message3.SenderData

data class PresenceStatusItem(
    val senderData: SenderData,
    val created: Long,
    override val isSelectedMode: Boolean
) : ListItem(ItemType.PRESENCE) {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PresenceStatusItem> = ListItemCreator(27)
    }

    private val key = "PRESENCE"
    val expiresAt: Long = Long.MAX_VALUE

    override val timestamp: Long get() = created

    override fun getStableId(): String = key

    /**
     * One above TagsItem's Long.MAX_VALUE - 1, so the two fixed items never share a key.
     */
    override fun getSortKey(): Long = expiresAt

    override fun isSameItem(newItem: ListItem): Boolean = newItem is PresenceStatusItem

    /**
     * created is not compared, so a change in time alone counts as unchanged content.
     */
    override fun isContentSame(newItem: ListItem): Boolean =
        newItem is PresenceStatusItem && newItem.key == key && newItem.senderData == senderData && newItem.isSelectedMode == isSelectedMode

    fun getIsSelectionMode(): Boolean = isSelectedMode

    override fun withSelectionMode(isSelected: Boolean): ListItem = PresenceStatusItem(senderData, created, isSelected)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        senderData.writeToParcel(dest, flags)
        dest.writeLong(created)
        dest.writeInt(if (isSelectedMode) 1 else 0)
    }

    override fun describeContents(): Int = 0
}
