/*
 * Tells RecyclerView's DiffUtil how two snapshots of chat list items relate: identity decides
 * whether a row stayed or moved, and full equality decides whether it must be rebound.
 */
package kz.garroro.mobile.modules.messenger.views

import androidx.recyclerview.widget.DiffUtil
import kz.garroro.mobile.modules.messenger.views.model.ListItem

class MessageListDiffUtilCallback(
    private val old: List<ListItem>,
    private val new: List<ListItem>
) : DiffUtil.Callback() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return areListItemsEqual(old[oldItemPosition], new[newItemPosition])
    }

    override fun getOldListSize(): Int = old.size

    override fun getNewListSize(): Int = new.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Relies on ListItem's equals; DiffUtil asks this only for pairs that areItemsTheSame
        // already matched.
        return old[oldItemPosition] == new[newItemPosition]
    }

    // Headers match by title, messages match by id
    private fun areListItemsEqual(oldItem: ListItem, newItem: ListItem): Boolean {
        // Items of different kinds never match, so a header replaced by a message at one position
        // counts as a removal plus an insertion.
        return oldItem is ListItem.HeaderItem && newItem is ListItem.HeaderItem && oldItem.title == newItem.title ||
                oldItem is ListItem.MessageItem && newItem is ListItem.MessageItem && oldItem.message.id == newItem.message.id
    }
}
