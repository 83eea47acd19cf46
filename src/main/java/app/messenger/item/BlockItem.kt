/*
 * Presents a message whose ext is MessageBlocks as a selectable list entry, adding the sender
 * name, an HH:mm time and the chat group type. The diff methods work in layers: isSameItem matches
 * on message id, isContentSame also compares created time, blocks and both selection flags, and
 * getChangePayload hands over the whole new item when it differs. Each with* method returns a copy
 * and leaves this instance unchanged.
 */
package app.messenger.item

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.chat.action.ChatType
import app.chat.action.ResultSource
import app.message3.Message2
import app.message3.MessageBlocks
import app.util.date.DateUtils2
import java.util.Date

data class BlockItem(
    val profileImage: ByteArray?,
    val message: Message2,
    val isSelected: Boolean = false,
    override val isSelectedMode: Boolean = false,
    val groupType: ChatType?
) : ListItem(ItemType.BLOCK),
    ResultSource {

    override fun isNameShown(): Boolean {
        // Uses the message's reply flag when present; otherwise names show only for ChatType.CHAT,
        // so a null groupType hides them.
        return message.actions?.isReplyable ?: (groupType == ChatType.CHAT)
    }

    override val isItemSelected: Boolean
        get() = isSelected

    val senderName: String?
        get() = message.senderData?.name

    /**
     * Hard cast: reading blocks throws ClassCastException if ext is not MessageBlocks, and
     * isContentSame reads it on every comparison.
     */
    val blocks get() = (message.ext as MessageBlocks).blocks

    val formattedTime: String
        get() = DateUtils2.formatDate(Date(message.created), "HH:mm")

    override fun withSelected(selected: Boolean): ListItem {
        return copy(isSelected = selected)
    }

    override fun withSelectionMode(selectionMode: Boolean): ListItem {
        return copy(isSelectedMode = selectionMode)
    }

    override fun resolve(): Message2 {
        return message
    }

    override fun showsTime(): Boolean = message.actions?.isDeletable ?: true

    override fun getStableId() = message.id
    /**
     * Without a context menu this falls back to ListItem's list, which here is Placeholder and
     * Spacer, then Divider and Separator when the name and time are shown.
     */
    override fun getActions(): List<Any> {
        val contextMenu = (message.ext as MessageBlocks).contextMenu
        return contextMenu?.itemList ?: super.getActions()
    }

    override val timestamp: Long get() = message.created

    override fun isContentSame(newItem: ListItem): Boolean {
        if (newItem !is BlockItem) return false
        return newItem.message.id == message.id &&
                newItem.message.created == message.created &&
                newItem.blocks == blocks &&
                newItem.isSelectedMode == this.isSelectedMode &&
                newItem.isSelected == this.isSelected
    }

    override fun isSameItem(newItem: ListItem): Boolean {
        return newItem is BlockItem && newItem.message.id == message.id
    }

    override fun getChangePayload(newItem: ListItem): Bundle {
        return Bundle().apply {
            if (newItem is BlockItem && newItem != this@BlockItem)
                putParcelable(NEW_ITEM, newItem as? BlockItem)
        }
    }

    override fun describeContents() = 0

    /**
     * Wire order is message, isSelected, isSelectedMode, then 0 for no group type, or 1 followed
     * by the type's name.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        message.writeToParcel(this, flags)
        writeInt(if (isSelected) 1 else 0)
        writeInt(if (isSelectedMode) 1 else 0)
        if (groupType == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeString(groupType.name)
        }
    }

    companion object {
        private const val NEW_ITEM = "MessageListItem.BlockItem#BLOCK_ITEM"

        @JvmField
        val CREATOR: Parcelable.Creator<BlockItem> = ListItemCreator(22)
    }
}
