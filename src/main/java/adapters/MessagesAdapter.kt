package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import io.ItemsUpdate
import kz.garroro.mobile.R
import kz.garroro.mobile.databinding.MessengerMessagesListItemBinding
import kz.garroro.mobile.databinding.MessengerMessagesListItemBindingImpl
import kz.garroro.mobile.modules.messenger.analytics.events.MessagesItemClickedEvent
import kz.garroro.mobile.modules.messenger.analytics.events.MessagesItemViewedEvent
import kz.garroro.mobile.modules.messenger.analytics.logger.MessagesItemAnalyticsLogger
import kz.garroro.mobile.modules.messenger.analytics.model.ProductAnalyticsData
import kz.garroro.mobile.modules.messenger.entities.Message
import kz.garroro.mobile.modules.messenger.views.MessageListDiffUtilCallback
import kz.garroro.mobile.modules.messenger.views.MessagesListFragment
import kz.garroro.mobile.modules.messenger.views.bindings.MessagesItemAct
import kz.garroro.mobile.modules.messenger.views.model.ListItem
import kz.garroro.mobile.modules.messenger.views.widgets.blocks.DateView

/**
 * Rows of a chat's messages (MessagesListFragment): the items of its [state] are ListItems, a date
 * header (a DateView) or a message (MessengerMessagesListItemBinding). A new state is applied as the
 * difference from the last one (MessageListDiffUtilCallback: headers match by title, messages by id).
 * A message shows as selected while the screen's selection holds its id. Taps go to the screen: a tap
 * on a message to toggleMessageSelection (selects it, or opens its actions menu), a link, banner or
 * button to handleUrlAction; a product item's view and click are logged once per item.
 */
class MessagesAdapter(private val fragment: MessagesListFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class HeaderHolder(val dateView: DateView) : RecyclerView.ViewHolder(dateView)

    class MessageHolder(val binding: MessengerMessagesListItemBinding) : RecyclerView.ViewHolder(binding.root)

    private val analyticsLogger = MessagesItemAnalyticsLogger()

    private var listItems: List<ListItem> = emptyList()

    var state: ItemsUpdate = ItemsUpdate(emptyList())
        set(value) {
            field = value
            val newItems = value.items().filterIsInstance<ListItem>()
            val diff = DiffUtil.calculateDiff(MessageListDiffUtilCallback(listItems, newItems))
            listItems = newItems
            diff.dispatchUpdatesTo(this)
        }

    override fun getItemCount(): Int = listItems.size

    override fun getItemViewType(position: Int): Int =
        if (listItems[position] is ListItem.HeaderItem) TYPE_HEADER else TYPE_MESSAGE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_HEADER) {
            return HeaderHolder(DateView(parent.context))
        }
        val root = LayoutInflater.from(parent.context).inflate(R.layout.messenger_messages_list_item, parent, false)
        return MessageHolder(MessengerMessagesListItemBindingImpl(null, root))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = listItems[position]) {
            is ListItem.HeaderItem -> (holder as HeaderHolder).dateView.setTime(item.title)
            is ListItem.MessageItem -> {
                val binding = (holder as MessageHolder).binding
                val message = item.message
                message.isSelected = fragment.selectionMode && fragment.selectedMessages.any { it.id == message.id }
                binding.setAct(RowAct(holder))
                binding.setObj(message)
                binding.executePendingBindings()
            }
        }
    }

    private inner class RowAct(private val holder: MessageHolder) : MessagesItemAct {

        override fun onBindingClick(message: Message) {
            fragment.toggleMessageSelection(holder.binding.messageView, message)
        }

        /** The screen tells no action of its own for a long press, so it is left to the row's view. */
        override fun onBindingLongClick(message: Message): Boolean = false

        override fun onUrlClicked(message: Message, url: String) {
            fragment.handleUrlAction(message, url)
        }

        override fun onBannerClick(message: Message, url: String) {
            fragment.handleUrlAction(message, url)
        }

        override fun onButtonClick(message: Message, url: String) {
            fragment.handleUrlAction(message, url)
        }

        override fun onItemViewed(message: Message, analyticsData: ProductAnalyticsData) {
            analyticsLogger.log(
                MessagesItemViewedEvent(
                    message.id, message.groupId, fragment.groupInfo.source, analyticsData, message.analytics.orEmpty()
                )
            )
        }

        override fun onItemClicked(message: Message, url: String?, analyticsData: ProductAnalyticsData) {
            analyticsLogger.log(
                MessagesItemClickedEvent(
                    message.id, message.groupId, url.orEmpty(), fragment.groupInfo.source, analyticsData,
                    message.analytics.orEmpty()
                )
            )
            if (url != null) {
                fragment.handleUrlAction(message, url)
            }
        }
    }

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_MESSAGE = 1
    }
}
