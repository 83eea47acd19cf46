/*
 * Wraps a message whose ext is an InfoBlock as a list entry exposing its title, body, images and
 * two actions. Identity is the message id, and content equality compares those fields plus
 * selection mode. Only the message and the selection flag go into the parcel.
 */
package app.messenger.item

import android.os.Parcel
import android.os.Parcelable
import app.message3.InfoBlock
import app.message3.Message2

data class InfoItem(
    val message: Message2,
    override val isSelectedMode: Boolean
) : ListItem(ItemType.INFO) {

    override fun withSelectionMode(selectionMode: Boolean): ListItem {
        return copy(isSelectedMode = selectionMode)
    }

    /**
     * text, infoImage and title use hard casts and throw ClassCastException for other ext types,
     * while the buttons and style return null instead; isContentSame reads all of them, so it
     * throws too.
     */
    val text get() = (message.ext as InfoBlock).body
    val infoImage get() = (message.ext as InfoBlock).image

    val primaryButton get() = (message.ext as? InfoBlock)?.primaryAction
    val secondaryButton get() = (message.ext as? InfoBlock)?.secondaryAction

    val image get() = (message.ext as? InfoBlock)?.style

    val title get() = (message.ext as InfoBlock).title

    override fun isContentSame(newItem: ListItem): Boolean {
        if (newItem !is InfoItem) return false
        return newItem.title == title &&
                newItem.text == text &&
                newItem.infoImage == infoImage &&
                newItem.image == image &&
                newItem.primaryButton == primaryButton &&
                newItem.secondaryButton == secondaryButton &&
                newItem.isSelectedMode == this.isSelectedMode
    }

    override fun getStableId(): String {
        return message.id
    }

    override val timestamp: Long get() = message.created

    override fun isSameItem(newItem: ListItem): Boolean {
        return newItem is InfoItem && newItem.message.id == message.id
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        message.writeToParcel(this, flags)
        writeInt(if (isSelectedMode) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InfoItem> = ListItemCreator(24)
    }
}
