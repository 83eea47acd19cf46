/*
 * Feeds a RecyclerView from a diffed list of chat items and chooses a view holder by the ordinal
 * of each item's type. Binding takes one of two paths, a Compose state update when the holder is
 * actionable and the redesign flag is on, or a legacy checkbox and action view inside a container.
 * Partial rebinds with a Bundle payload update the existing action view in place, while any other
 * payload falls back to a full bind. Actions for each item come from actionsProvider, keyed by
 * stable id.
 */
package app.chat.list

import app.chat.action.ActionHandler
import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.chat.ui.AgentAvatarDelegate
import app.chat.ui.ChatItemDelegate
import app.chat.ui.ItemViewDelegate
import app.chat.ui.ItemViewHolder
import app.chat.ui.ItemWithActions
import app.messenger.item.ListItem
import app.ui.bridge.ViewHost
import app.navigation3.AppBootstrap as ChatFragmentDelegate
import layouts.firstChild
import extensions.hide
import extensions.show
import kotlin.math.abs

class MessageListAdapter(
    val actionsProvider: (stableId: String) -> ActionHandler,
    val delegate: ChatFragmentDelegate,
) : ListAdapter<ListItem, RecyclerView.ViewHolder>(ItemDiffCallback(0) as androidx.recyclerview.widget.DiffUtil.ItemCallback<ListItem>) {

    fun itemAt(position: Int): ListItem = currentList[position]

    /**
     * Converts the 32-bit hash to Long before taking abs, so a hash of Int.MIN_VALUE becomes
     * 2147483648 and not a negative value. A hash of -5 gives id 5.
     */
    override fun getItemId(position: Int) = abs(itemAt(position).getStableId().hashCode().toLong())

    override fun getItemViewType(position: Int): Int {
        // The values returned here must match the cases handled in onCreateViewHolder, or creation
        // throws.
        return itemAt(position).type.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val rHolder = holder as ItemViewHolder

        val item = itemAt(position)
        val actions = actionsProvider(item.getStableId())
        val redesignEnabled = delegate.isMessagesRedesignEnabled()
        if (rHolder.isActionable && redesignEnabled) {
            rHolder.composeView.show()
            rHolder.itemState.value = ItemWithActions(item, actions)
        } else {
            rHolder.bindCheckBox(item, actions)
            rHolder.composeView.hide()
            rHolder.actionsContainer.show()
            // The action view is built before the container is cleared, and only the new view is
            // kept as its single child.
            val actionView = rHolder.createActionView(rHolder.actionsContainer, item, actions)
            rHolder.actionsContainer.removeAllViews()
            rHolder.actionsContainer.addView(actionView)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val rHolder = holder as ItemViewHolder
        // Only the first payload is read. Any other payloads in the list are ignored.
        val args: Bundle? = payloads.getOrNull(0) as? Bundle


        val item = itemAt(position)
        val actions = actionsProvider(item.getStableId())

        // A missing or non-Bundle payload needs a full rebind, which recomputes item and actions
        // on its own.
        if (payloads.isEmpty() || args !is Bundle) {
            onBindViewHolder(holder, position)
        } else {
            val redesignEnabled = delegate.isMessagesRedesignEnabled()
            if (rHolder.isActionable && redesignEnabled) {
                rHolder.composeView.show()
                rHolder.itemState.value = ItemWithActions(item, actions)
            } else {
                rHolder.bindCheckBox(item, actions)
                // Reuses the view that the full bind put in the container. If the container is
                // empty or its child is not a ViewHost, the payload is dropped and no rebuild
                // happens.
                val actionItem = rHolder.actionsContainer.takeIf { it.childCount > 0 }?.let {
                    it.firstChild() as? ViewHost
                }

                actionItem?.bindState(args, actions)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // View type 0 gets a ChatItemDelegate without a locale provider, whereas type 5 gets
            // one with it.
            0,
                -> {
                ChatItemDelegate(parent)
            }

            6 -> {
                AgentAvatarDelegate(parent)
            }

            5 -> {
                ChatItemDelegate(parent, delegate.localeProvider())
            }
            3 -> {
                ItemViewDelegate(parent, 4)
            }

            1 -> {
                ItemViewDelegate(parent, 3)
            }

            2 -> {
                ItemViewDelegate(parent, 0)
            }


            4 -> {
                ItemViewDelegate(parent, 2)
            }


            7 -> {
                ItemViewDelegate(parent, 1)
            }

            else -> throw IllegalArgumentException("Unknown view type: $viewType")
        }
    }

}
