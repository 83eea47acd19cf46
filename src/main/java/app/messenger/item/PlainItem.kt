/*
 * Shows a message, usually with a PlainText ext holding an attachment and an original message, as
 * a selectable list entry with an optional too-large-video tooltip. The isBlock and
 * hasAttachmentFile flags feed the base getActions list and check the local file system on every
 * read. For diffing, isSameItem matches on message id, isContentSame compares the whole message,
 * its ext, selection state and tooltip, and getChangePayload puts only the changed fields into a
 * Bundle under per-field keys.
 */
package app.messenger.item

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.chat.action.ResultSource
import app.message3.AudioMessage
import app.message3.ImageAttachment
import app.message3.Message2
import app.message3.MessageStatus
import app.message3.PlainText
import java.io.File

data class PlainItem(
    val message: Message2,
    val isSelected: Boolean,
    override val isSelectedMode: Boolean,
    val tooltip: VideoFileTooLarge?
) : ListItem(ItemType.PLAIN),
    ResultSource {

    override fun isNameShown(): Boolean {
        // Unlike BlockItem, a missing reply flag defaults to showing the name.
        return message.actions?.isReplyable ?: true
    }

    override val isItemSelected: Boolean
        get() = isSelected

    // Text without attachment, or a non-audio attachment whose local file exists
    override val isBlock: Boolean
        get() = (attachment == null && message.text != null) || (attachment !is AudioMessage &&
                attachment?.uri?.let {
                    // File existence is checked on each read, and any exception from the path
                    // counts as missing; for example, an audio attachment is never a block, and an
                    // image whose file was deleted stops being one.
                    try {
                        File(it).exists()
                    } catch (e: Exception) {
                        false
                    }
                } ?: false)

    /**
     * Safe cast: a message whose ext is not PlainText has no attachment or original, so with
     * non-null text it counts as both a block and an attachment file.
     */
    val attachment get() = (message.ext as? PlainText)?.attachment

    val original get() = (message.ext as? PlainText)?.originMessage

    val senderName: String?
        get() = message.senderData?.name

    override fun withSelected(selected: Boolean): ListItem {
        return copy(isSelected = selected)
    }

    override fun withSelectionMode(selectionMode: Boolean): ListItem {
        return copy(isSelectedMode = selectionMode)
    }

    override fun resolve(): Message2 {
        return message
    }

    override fun getStableId() = message.id
    override val timestamp: Long get() = message.created
    /**
     * Both the send failure and the file upload failure statuses add Repeat to the actions.
     */
    override val isFailed: Boolean
        get() = message.status == MessageStatus.SEND_FAILED || message.status == MessageStatus.FILE_UPLOAD_FAILED
    override val hasBubble: Boolean
        get() = true

    // Text without attachment, or an image attachment whose local file exists
    override val hasAttachmentFile: Boolean
        get() = (attachment == null && message.text != null) || (attachment is ImageAttachment &&
                attachment?.uri?.let {
                    try {
                        File(it).exists()
                    } catch (e: Exception) {
                        false
                    }
                } ?: false)

    /**
     * With null actions, a sent text-only message gets Placeholder, Spacer, Divider and Separator
     * from the base getActions.
     */
    override fun showsTime(): Boolean = message.actions?.isDeletable ?: true

    /**
     * Empty when newItem is not a PlainItem or nothing tracked has changed; status goes in as its
     * value string, and changes to message text are not in the payload, only in isContentSame.
     */
    override fun getChangePayload(newItem: ListItem): Bundle {
        return Bundle().apply {
            if (newItem is PlainItem) {
                if (newItem.isSelectedMode != this@PlainItem.isSelectedMode) {
                    putBoolean(IS_SELECTED_MODE, newItem.isSelectedMode)
                }
                if (newItem.message.status != message.status)
                    putString(STATUS, newItem.message.status?.value)

                if (newItem.attachment != attachment)
                    putParcelable(ATTACHMENT, newItem.attachment)

                if (newItem.original != original)
                    putParcelable(ORIGINAL, newItem.original)

                if (newItem.isSelected != isSelected)
                    putBoolean(IS_SELECTED, newItem.isSelected)

                if (newItem.tooltip != tooltip)
                    putParcelable(TOOLTIP, newItem.tooltip)
            }
        }
    }

    override fun isContentSame(newItem: ListItem): Boolean {
        if (newItem !is PlainItem) return false
        return newItem.message.id == message.id &&
                newItem.message.created == message.created &&
                newItem.isSelected == isSelected &&
                newItem.isSelectedMode == isSelectedMode &&
                newItem.message == message &&
                newItem.message.ext == message.ext &&
                newItem.tooltip == tooltip
    }

    override fun isSameItem(newItem: ListItem): Boolean {
        return newItem is PlainItem && newItem.message.id == message.id
    }

    override fun describeContents() = 0

    /**
     * Writes message, isSelected, isSelectedMode and tooltip in that order; attachment and
     * original are not written because they are derived from the message's ext.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        message.writeToParcel(this, flags)
        writeInt(if (isSelected) 1 else 0)
        writeInt(if (isSelectedMode) 1 else 0)
        writeParcelable(tooltip, flags)
    }

    companion object {
        private const val ATTACHMENT = "MessageListItem.PlainItem#ATTACHMENT"
        private const val ORIGINAL = "MessageListItem.PlainItem#ORIGINAL"
        private const val IS_SELECTED_MODE = "MessageListItem.PlainItem#SELECTED_MODE"
        private const val IS_SELECTED = "MessageListItem.PlainItem#SELECTED"
        private const val STATUS = "MessageListItem.PlainItem#STATUS"
        private const val TOOLTIP = "MessageListItem.PlainItem#TOOLTIP"

        @JvmField
        val CREATOR: Parcelable.Creator<PlainItem> = ListItemCreator(25)
    }
}
