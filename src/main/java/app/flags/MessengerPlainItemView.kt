/*
 * Renders one plain chat message: an optional attachment, an optional quoted original, the text,
 * the time and a delivery-status icon. bind fills every part from a PlainItem. bindState applies
 * partial updates from a Bundle and changes only the sections whose keys are present, plus the
 * status. The file-too-large tooltip runs in a Main-dispatcher coroutine kept in launchedJob, so a
 * later payload can cancel it. Both paths end in setStatus, which resets the status icon, the fail
 * icon and the time colour before it picks the state.
 */
package app.flags

import app.ui.dialog.ViewUtils.hide
import app.ui.dialog.ViewUtils.show
import GA.ViewClickListener
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat as AnimationNotifier
import app.util.date.DateUtils2
import handlers.ActionHandler
import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.comments.ReplyActionCallbacks
import app.messenger.item.PlainItem
import app.messenger.item.VideoFileTooLarge
import app.message3.Attachment
import app.message3.Attachment2
import app.message3.MessageContent
import app.message3.MessageStatus
import app.message3.ExtType
import app.ui.bridge.ViewHost
import app.ui.messages.MessageUiUtils
import app.ui.messages.ViewLongClickListener
import app.widgets.binding.WidgetBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import html.HtmlFormatter
import java.util.Date

class MessengerPlainItemView(context: Context) : LinearLayout(context, null, 0), ViewHost {

    /**
     * Assigned once in init from the inflated child layout. All later view access goes through it.
     */
    val binding: WidgetBinding

    /** Задача для управления жизненным циклом запущенной корутины */
    var launchedJob: Job? = null

    init {
        // Inflated with attachToRoot false and then added by hand, so the layout becomes a child
        // of this LinearLayout.
        val view = LayoutInflater.from(context).inflate(kz.garroro.mobile.messenger.R.layout.widget_messenger_plain_item, this, false)
        addView(view)
        binding = WidgetBinding.inflate(view)
    }

    override fun getView(): View = binding.root

    override fun bindState(payload: Bundle, actions: ActionHandler) {
        // A key that is absent leaves its section as it was. A key that is present but holds null
        // hides the section.
        if (payload.containsKey("MessageListItem.PlainItem#ATTACHMENT")) {
            val attachment = payload.getParcelable<Attachment2>("MessageListItem.PlainItem#ATTACHMENT")
            if (attachment != null) {
                binding.attachment.bindState(payload, actions)
                show(binding.attachment)
            } else {
                hide(binding.attachment)
            }
        }
        if (payload.containsKey("MessageListItem.PlainItem#ORIGINAL")) {
            val original = payload.getParcelable<Attachment>("MessageListItem.PlainItem#ORIGINAL")
            if (original != null) {
                binding.originalMessage.bindState(payload, actions)
                show(binding.originalMessage)
            } else {
                hide(binding.originalMessage)
            }
        }
        if (payload.containsKey("MessageListItem.PlainItem#TOOLTIP")) {
            val tooltip = payload.getParcelable<VideoFileTooLarge>("MessageListItem.PlainItem#TOOLTIP")
            if (tooltip != null) {
                hide(binding.messageClientFailTooltip)
                // The tooltip has just been hidden. Cancelling the earlier job stops its pending
                // delayed hide from firing during a new showing.
                launchedJob?.cancel()
                // isShown is set on the payload's object inside the coroutine, so the same tooltip
                // object shows only once. It stays visible for 2000 ms and is then hidden.
                if (!tooltip.isShown) {
                    launchedJob = CoroutineScope(Dispatchers.Main).launch {
                        show(binding.messageClientFailTooltip)
                        (binding.messageView as TextView).text = context.getString(kz.garroro.mobile.messenger.R.string.messenger_file_too_large_tooltip_message)
                        (binding.buttonView as TextView).text = context.getString(kz.garroro.mobile.messenger.R.string.messenger_file_too_large_tooltip_button, tooltip.maxVideoSize)
                        tooltip.isShown = true
                        delay(2000L)
                        hide(binding.messageClientFailTooltip)
                    }
                }
            } else {
                hide(binding.messageClientFailTooltip)
            }
        }
        // Runs after the sections. If fromProtocolName yields null, for example when the key is
        // missing, the current status views stay unchanged.
        MessageStatus.fromProtocolName(payload.getString("MessageListItem.PlainItem#STATUS"))?.let { setStatus(it) }
    }

    fun bind(item: PlainItem, actions: ActionHandler) {
        // init attachment
        val attachment = item.attachment
        if (attachment != null) {
            binding.attachment.bindAttachment(attachment, actions)
            show(binding.attachment)
            // The attachment gets its own long-click listener. The text and the wrapper get theirs
            // further down.
            binding.attachment.setOnLongClickListener(ViewLongClickListener(binding.attachment, actions, null))
        } else {
            hide(binding.attachment)
        }
        // init quote
        val original = item.original
        if (original != null) {
            binding.originalMessage.bind(original, actions)
            show(binding.originalMessage)
        } else {
            hide(binding.originalMessage)
        }
        // init text
        val message = item.message
        // Text is rendered only when extType is known and ext is not a MessageContent. Otherwise
        // the unsupported-message string is shown, and blank text hides the view.
        if ((message.extType != ExtType.UNKNOWN) && (message.ext !is MessageContent)) {
            val text = message.text
            if (!text.isNullOrBlank()) {
                // format html
                val replaced = HtmlFormatter.format(MessageUiUtils.htmlToLineBreaks(text)).trim()
                binding.messageClientText.text = SpannableString.valueOf(replaced)
                show(binding.messageClientText)
            } else {
                hide(binding.messageClientText)
            }
        } else {
            binding.messageClientText.text = context.getString(kz.garroro.mobile.messenger.R.string.messenger_message_unsupported)
            show(binding.messageClientText)
        }
        // init date
        val timeDate = Date(message.created)
        (binding.iconView as TextView).text = DateUtils2.formatDate(timeDate, "HH:mm")
        binding.messageClientText.setOnLongClickListener(ViewLongClickListener(binding.messageClientText, actions, null))
        binding.messageWrapper.setOnLongClickListener(ViewLongClickListener(binding.messageWrapper, actions, null))
        binding.messageClientFail.setOnClickListener(ViewClickListener(actions, 1))
        // A null status skips setStatus, so the status views keep whatever an earlier bind set.
        message.status?.let { setStatus(it) }
    }

    /**
     * Defaults come first: the fail icon is hidden, the status icon is shown and the time is grey.
     * UPLOAD_PAUSED and SEEN swap to the fail icon with the accent colour. Statuses matched by
     * else keep the drawable already in the status view.
     */
    private fun setStatus(status: MessageStatus) {
        hide(binding.messageClientFail)
        show(binding.messageClientStatus)
        (binding.iconView as TextView).setTextColor(ContextCompat.getColor(context, kz.garroro.mobile.messenger.R.color.text_zinc_500))
        when (status) {
            MessageStatus.UPLOADING, MessageStatus.SENDING -> {
                binding.messageClientStatus.setImageDrawable(ContextCompat.getDrawable(context, kz.garroro.mobile.messenger.R.drawable.ic_ds_schedule_16))
            }
            MessageStatus.SENT -> {
                binding.messageClientStatus.setImageDrawable(ContextCompat.getDrawable(context, kz.garroro.mobile.messenger.R.drawable.ic_ds_done_16))
            }
            MessageStatus.DELIVERED, MessageStatus.PENDING -> {
                // create can return null, so start is called through a null-safe call.
                val drawable = AnimationNotifier.create(context, kz.garroro.mobile.messenger.R.drawable.anim_messenger_message_status_read)
                binding.messageClientStatus.setImageDrawable(drawable)
                drawable?.start()
            }
            MessageStatus.UPLOAD_PAUSED, MessageStatus.SEEN -> {
                hide(binding.messageClientStatus)
                show(binding.messageClientFail)
                (binding.iconView as TextView).setTextColor(ContextCompat.getColor(context, kz.garroro.mobile.messenger.R.color.text_accent))
            }
            else -> {}
        }
    }

    /**
     * Casts data to PlainItem and throws ClassCastException for any other type. The callbacks are
     * passed straight to bind as its ActionHandler.
     */
    override fun showState(data: Any, actions: ReplyActionCallbacks) {
        bind(data as PlainItem, actions)
    }

}
