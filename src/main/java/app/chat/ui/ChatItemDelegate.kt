/*
 * One delegate serves two row kinds, picked by the constructor: the Locale constructor makes a
 * date-header delegate, and the parent-only constructor makes a message delegate. The variant set
 * there steers both bindItem (Compose) and createActionView (classic views). The untyped date and
 * context fields are cast back to Locale and Context only in the matching branch. For message rows
 * the sender picks the layout: client messages get a selection-aware model and end alignment,
 * while messenger messages get an avatar card and start alignment.
 */
package app.chat.ui

import action.ActionHandler
import GA.MessageItemView
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.chat.messages.MessageAttachmentsView
import app.executors.UiHelpers
import app.flags.MessengerPlainItemView
import app.messenger.item.HeaderItem
import app.messenger.item.HeaderType
import app.messenger.item.ListItem
import app.messenger.item.PlainItem
import app.model.badge.BadgeModel
import app.model.badge.Priority
import app.sheets2.AppUtilsCompose
import app.util.date.capitalize
import app.util.date.formatDateWithLocale
import app.util.date.formatRelativeDateLabel
import app.util.date.isToday
import app.util.date.isYesterday
import binding.DividerItemBinding
import bubble.ItemModel
import bubble.SelectionState
import chat2.ChatDateHeaderUiModel
import androidx.compose.ui.geometry.Offset as ColorValue
import header.CelestaChatMessageDateHeader
import headerbinding.DateHeaderItemBinding
import com.bumptech.glide.AppHelpers
import senders.Sender as MessageSender
import app.message3.MessageStatus
import java.util.Date
import java.util.Locale

class ChatItemDelegate : ItemViewHolder {

    // ItemViewHolder implementations
    override val isActionable: Boolean = true

    private val date: Any? // locale used to format header dates (variant 0)
    private val context: Any? // parent context used by message content (variant 1)
    private val variant: Int // 0 = header item, 1 = plain message item

    // header item delegate
    constructor(parent: ViewGroup, locale: Locale) : super(parent) {
        // Each constructor fills exactly one of date or context and nulls the other. The casts in
        // both bind paths rely on this pairing.
        variant = 0
        date = locale
        context = null
    }

    // plain message item delegate
    constructor(parent: ViewGroup) : super(parent) {
        variant = 1
        date = null
        context = parent.context
    }

    @Composable
    override fun bindItem(item: ListItem, actions: ActionHandler) {
        // Any variant other than 0 is treated as a message row.
        when (variant) {
            0 -> {
                val eventItem = item as HeaderItem
                // created is read as milliseconds since the epoch, which is what Date(Long)
                // expects.
                val messageDate = Date(eventItem.created)
                val localContext = LocalContext.current
                // today and yesterday are shown as words, other days as a full date
                val formattedValue = when {
                    // Today is tested before yesterday. Dates matching neither fall to the else
                    // branch, which formats them with the Locale stored by the header constructor.
                    messageDate.isToday() -> localContext.getString(2131953113).capitalize()
                    messageDate.isYesterday() -> localContext.getString(2131953364).capitalize()
                    else -> messageDate.formatDateWithLocale("d MMMM yyyy", date as Locale)
                }
                CelestaChatMessageDateHeader(
                    model = ChatDateHeaderUiModel(
                        date = formattedValue
                    ),
                    modifier = null
                )
            }

            else -> {
                // Variant 1 requires a PlainItem, and any other item type throws here.
                val plainItem = item as PlainItem
                // remember `maxBubbleWidth` for each item
                val maxBubbleWidth = remember { mutableStateOf(ColorValue.Zero, neverEqualPolicy()) }
                val plainMessage = plainItem.message
                // The when has a branch for CLIENT and for MESSENGER only, so any other sender draws
                // nothing.
                when (plainMessage.sender) {
                    MessageSender.CLIENT -> {
                        // Only FILE_UPLOAD_FAILED and SEND_FAILED count as failed, and every other
                        // status gives false.
                        val failed =
                            plainMessage.status == MessageStatus.FILE_UPLOAD_FAILED || plainMessage.status == MessageStatus.SEND_FAILED
                        // The positional arguments are the selected flag, the failed flag, the
                        // badge, and a state that is SELECTION while the list is in selection mode
                        // and DEFAULT otherwise.
                        val clientUiModel = ItemModel(
                            plainItem.isSelected,
                            failed,
                            BadgeModel(Priority.FROM, null),
                            if (plainItem.isSelectedMode) SelectionState.SELECTION else SelectionState.DEFAULT
                        )

                        // Keyed on plainItem and actions, so the lambda is rebuilt only when
                        // either changes and an unchanged row keeps the same onClick across
                        // recompositions.
                        val onClick = remember(plainItem, actions) {
                            { actions.onItemClick() }
                        }

                        // context is non-null here because only the parent-only constructor leads
                        // to this branch.
                        UiHelpers.ModelContent(clientUiModel, onClick) { modifier ->
                            MessageAttachmentsView(context as Context, plainItem, actions, maxBubbleWidth, 1)
                                .renderMessage(modifier)
                        }
                    }

                    MessageSender.MESSENGER -> {
                        // Messenger messages are wrapped in a card model built from the whole
                        // item, instead of the ItemModel used for client messages.
                        val childItem = AppHelpers.toFallbackAvatarModel(plainItem)
                        val onClick = remember(plainItem, actions) {
                            { actions.onItemClick() }
                        }

                        AppUtilsCompose.ModelCard(childItem, onClick, { modifier ->
                            MessageAttachmentsView(context as Context, plainItem, actions, maxBubbleWidth, 0)
                                .renderMessage(modifier)
                        })
                    }
                    else -> Unit
                }
            }
        }

    }

    /**
     * This is the classic-view counterpart of bindItem. It returns a freshly inflated or
     * constructed view for the caller to place in the container.
     */
    override fun createActionView(container: FrameLayout, item: ListItem, actions: ActionHandler): View {
        return when (variant) {
            0 -> {
                val eventItem = item as HeaderItem
                // The locale from the header constructor is cast once and shared by both header
                // types.
                val localeResolver = date as Locale
                // Both header types fill their date label with the same relative formatting and
                // differ only in the inflated layout.
                when (eventItem.headerType) {
                    HeaderType.DATE_HEADER -> {
                        val binding = DateHeaderItemBinding.inflate(LayoutInflater.from(container.context), container, false)

                        binding.date.text = Date(eventItem.created).formatRelativeDateLabel(container.context, localeResolver)

                        binding.root
                    }

                    HeaderType.DIVIDER -> {
                        val binding = DividerItemBinding.inflate(LayoutInflater.from(container.context), container, false)

                        binding.date.text = Date(eventItem.created).formatRelativeDateLabel(container.context, localeResolver)

                        binding.root
                    }
                }
            }

            else -> {
                val plainItem = item as PlainItem

                // Unlike bindItem, this path also handles MANAGER, which shares the start-aligned
                // MessageItemView with MESSENGER.
                when (plainItem.message.sender) {
                    MessageSender.CLIENT -> {
                        // Gravity.END places client messages on the trailing side, opposite the
                        // start-aligned messenger and manager rows.
                        MessengerPlainItemView(container.context).apply {
                            gravity = Gravity.END
                            bind(plainItem, actions)
                        }
                    }

                    MessageSender.MESSENGER, MessageSender.MANAGER -> {
                        MessageItemView(container.context, 1).apply {
                            gravity = Gravity.START
                            renderPlainItem(plainItem, actions)
                        }
                    }
                }
            }
        }

    }

}
