/*
 * Holds a tag list as one list item with the fixed stable id TAGS and sort key Long.MAX_VALUE - 1,
 * always showing a bubble. In diffing, any two tag items count as the same item; content differs
 * when the tags or the selection change.
 */
package app.messenger.item

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.chat.action.TagMessage

data class TagsItem(
    val tags: List<TagMessage>,
    var shouldAnimate: Boolean,
    private val created: Long,
    override val isSelectedMode: Boolean
) : ListItem(ItemType.TAGS) {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TagsItem> = ListItemCreator(29)
    }

    private val key = "TAGS"
    private val isCollapsible: Boolean = true

    override val hasBubble: Boolean get() = isCollapsible

    override val timestamp: Long get() = created

    override fun getSortKey(): Long = Long.MAX_VALUE - 1

    override fun getStableId(): String = key

    override fun isSameItem(newItem: ListItem): Boolean = newItem is TagsItem

    // The payload carries the new item only when its tags changed
    override fun getChangePayload(newItem: ListItem): Bundle {
        val payload = Bundle()
        // An empty Bundle comes back when the tags are equal or the new item is another type.
        if (newItem is TagsItem && newItem.tags != tags) {
            payload.putParcelable("MessageListItem.TagsItem#TAGS_ITEM", newItem)
        }
        return payload
    }

    /**
     * shouldAnimate and created are ignored, so toggling animation alone is not a content change.
     */
    override fun isContentSame(newItem: ListItem): Boolean =
        newItem is TagsItem && newItem.tags == tags && newItem.isSelectedMode == isSelectedMode

    fun getIsSelectionMode(): Boolean = isSelectedMode

    override fun withSelectionMode(isSelected: Boolean): ListItem = TagsItem(tags, shouldAnimate, created, isSelected)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count goes first so a reader knows how many tags to take before the flag, time and
        // selection values.
        dest.writeInt(tags.size)
        tags.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(if (shouldAnimate) 1 else 0)
        dest.writeLong(created)
        dest.writeInt(if (isSelectedMode) 1 else 0)
    }

    override fun describeContents(): Int = 0

}
