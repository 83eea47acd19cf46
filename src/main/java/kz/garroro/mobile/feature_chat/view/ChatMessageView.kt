/*
 * Shows one ChatMessage as a vertical stack of MessageItemView rows, one for each block that
 * produces at least one displayable item. setMessage maps each item's attachment with the mapper
 * chosen by its item type, drops items and blocks that yield nothing, then builds, binds and adds
 * a row per remaining block. URL, button, click and long-click events from rows go through fixed
 * handler objects that read this view's listener fields at event time, so those listeners can be
 * replaced after setMessage. Banner, rating and widget listeners are handed to each row as they
 * are when the row is built, so they must be set before setMessage.
 */
package kz.garroro.mobile.feature_chat.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TableLayout
import ka0.MessageRatingListener
import kz.garroro.mobile.modules.messenger.views.listeners.OnUrlClickListener as UrlClickListener
import ka0.WidgetClickListener
import la0.ChatItemType
import na0.toAudioItem
import na0.toBannerItem
import na0.toButtonsItem
import na0.toFileItem
import na0.toImageItem
import na0.toLinkItem
import na0.toListItem
import na0.toMapItem
import na0.toProductItem
import na0.toRatingItem
import na0.toStatusItem
import na0.toTableItem
import na0.toTextItem
import na0.toWidgetItem
import app.navigation6.ChatMessage
import app.message3.MessageStatus
import ma0.ChatBlock
import ma0.BlockType
import kz.garroro.mobile.modules.messenger.entities.MessageSender
import va0.MessageItemView
import kz.garroro.mobile.utils.format
import java.util.Date

class ChatMessageView(context: Context, attrs: AttributeSet?) : TableLayout(context, attrs) {

    var clickListener: OnClickListener? = null
    var longClickListener: OnLongClickListener? = null
    var urlClickListener: UrlClickListener? = null
    var buttonClickListener: UrlClickListener? = null
    var bannerClickListener: UrlClickListener? = null
    var ratingListener: MessageRatingListener? = null
    var widgetClickListener: WidgetClickListener? = null
    /**
     * Rows built by the last setMessage, kept so setDeleteMode can reach them.
     */
    private val itemViews = ArrayList<MessageItemView>()

    /**
     * This wrapper reads urlClickListener at click time, so a listener set after the rows exist
     * still gets the event.
     */
    private val urlClickHandler = UrlClickListener {
        urlClickListener?.onUrlClick(it)
    }

    private val buttonClickHandler = UrlClickListener {
        buttonClickListener?.onUrlClick(it)
    }

    /**
     * Reports this whole view as the clicked view rather than the row that was tapped.
     */
    private val itemClickHandler = OnClickListener {
        clickListener?.onClick(this)
    }

    /**
     * Returns true even when no listener is set, so a long press on a row is always consumed.
     */
    private val itemLongClickHandler = OnLongClickListener {
        longClickListener?.onLongClick(this)
        true
    }

    /**
     * Only the rows that exist now receive the mode; rows created by a later setMessage do not get
     * this call.
     */
    fun setDeleteMode(deleteMode: Boolean) {
        itemViews.forEach {
            it.setDeleteMode(deleteMode)
        }
    }

    fun setMessage(message: ChatMessage) {
        // Old rows are removed first so repeated setMessage calls replace the content instead of
        // adding to it.
        removeAllViews()
        itemViews.clear()
        val blocks = message.blockGroup.blocks.mapNotNull { block ->
            val items = block.items.mapNotNull { item ->
                val attachment = item.attachment
                // An item with no attachment yields null and is dropped, and Date items are always
                // dropped.
                when (item.type) {
                    ChatItemType.Text -> attachment?.toTextItem()
                    ChatItemType.Image -> attachment?.toImageItem()
                    ChatItemType.Product -> attachment?.toProductItem()
                    ChatItemType.Link -> attachment?.toLinkItem()
                    ChatItemType.Audio -> attachment?.toAudioItem()
                    ChatItemType.Button -> attachment?.toButtonsItem()
                    ChatItemType.Map -> attachment?.toMapItem()
                    ChatItemType.List -> attachment?.toListItem()
                    ChatItemType.File -> attachment?.toFileItem()
                    ChatItemType.Rating -> attachment?.toRatingItem()
                    ChatItemType.Banner -> attachment?.toBannerItem()
                    ChatItemType.Widget -> attachment?.toWidgetItem()
                    ChatItemType.Table -> attachment?.toTableItem()
                    ChatItemType.Date -> null
                    ChatItemType.Status -> attachment?.toStatusItem()
                }
            }
            // A block whose items all drop out gets no row; for example, a block holding only a
            // Date item disappears.
            if (items.isEmpty()) {
                null
            } else {
                ChatBlock(
                    type = block.type,
                    title = block.title,
                    meta = block.meta,
                    items = items
                )
            }
        }
        // The index counts only blocks that survived filtering, so "first" below means the first
        // displayed row.
        blocks.forEachIndexed { index, blockItem ->
            val messageItemView = MessageItemView(context, null).apply {
                sender = MessageSender.MESSENGER
                mainStatus = MessageStatus.SENT
                builder = StringBuilder()
                setOnUrlClickListener(urlClickHandler)
                setOnClickListener(itemClickHandler)
                setOnLongClickListener(itemLongClickHandler)
                setOnButtonClickListener(buttonClickHandler)
                setOnBannerClickListener(bannerClickListener)
                setMessageItemClickListener(null)
                setMessageItemViewedListener(null)
                setMessageRatingListener(ratingListener)
                setWidgetItemClickListener(widgetClickListener)
            }
            // The timestamp is read as milliseconds since the epoch and shown as hour and minute,
            // such as 14:05.
            val time = Date(message.timestamp).format("HH:mm")
            // The message title appears only on the first row, and only if that block is of type
            // BUBBLE.
            val title = if (index == 0 && blockItem.type == BlockType.BUBBLE) {
                message.title
            } else {
                null
            }
            // A message with no status is shown as SENT.
            messageItemView.bind(
                block = blockItem,
                time = time,
                sender = message.sender,
                title = title,
                status = message.status ?: MessageStatus.SENT,
                isRead = message.isRead
            )
            addView(messageItemView)
            itemViews.add(messageItemView)
        }
    }

    /**
     * The listener is stored rather than registered on the view, so clicks arrive through
     * itemClickHandler from the rows.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        clickListener = l
    }

    override fun setOnLongClickListener(l: OnLongClickListener?) {
        longClickListener = l
    }

    fun setOnUrlClickListener(listener: UrlClickListener) {
        this.urlClickListener = listener
    }

    fun setOnButtonClickListener(listener: UrlClickListener) {
        this.buttonClickListener = listener
    }

    /**
     * Takes effect only for rows built by a later setMessage, because rows receive this listener
     * as a value.
     */
    fun setOnBannerClickListener(listener: UrlClickListener) {
        this.bannerClickListener = listener
    }

    fun setMessageRatingListener(listener: MessageRatingListener) {
        this.ratingListener = listener
    }

    fun setWidgetClickListener(listener: WidgetClickListener) {
        this.widgetClickListener = listener
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
