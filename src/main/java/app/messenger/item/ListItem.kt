/*
 * Sealed base for every message-list entry, pairing a type tag with defaults that subclasses
 * override for selection, failure, bubble and attachment state. getActions turns those flags into
 * a list of markers.
 */
package app.messenger.item

import android.os.Bundle
import android.os.Parcelable
import app.model.Divider
import app.model.Placeholder
import app.model.Repeat
import app.model.Separator
import app.model.Spacer
import java.util.UUID

sealed class ListItem(val type: ItemType) : Parcelable {

    /**
     * Set per instance, so each copy made by withSelected or withSelectionMode gets a new uuid,
     * and with it a new default stable id.
     */
    val uuid: String = UUID.randomUUID().toString()

    open fun isNameShown(): Boolean = false

    open val isItemSelected: Boolean
        get() = false

    abstract val isSelectedMode: Boolean

    open val isBlock: Boolean
        get() = this is BlockItem

    abstract val timestamp: Long

    open fun getSortKey(): Long = timestamp

    open fun getStableId(): String = uuid

    open fun getChangePayload(newItem: ListItem): Bundle {
        return Bundle()
    }

    open val isFailed: Boolean
        get() = false

    open val hasBubble: Boolean
        get() = this is BlockItem

    open val hasAttachmentFile: Boolean
        get() = this is BlockItem

    abstract fun isContentSame(newItem: ListItem): Boolean

    abstract fun isSameItem(newItem: ListItem): Boolean

    open fun withSelected(selected: Boolean): ListItem {
        return this
    }

    abstract fun withSelectionMode(selectionMode: Boolean): ListItem

    open fun showsTime(): Boolean = false

    /**
     * The order is fixed; a HeaderItem, with every flag false, yields an empty list.
     */
    open fun getActions(): List<Any> {
        return buildList {
            if (isBlock) add(Placeholder)
            if (isFailed) add(Repeat)
            if (hasAttachmentFile) add(Spacer)
            if (isNameShown()) add(Divider)
            if (showsTime()) add(Separator)
        }
    }
}
