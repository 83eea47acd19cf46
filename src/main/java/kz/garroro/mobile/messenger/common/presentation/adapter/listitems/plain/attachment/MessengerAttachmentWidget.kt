/*
 * Hosts one attachment of a chat message by holding five child widgets, one per attachment kind,
 * inflated together from a single layout. The binding is built once at construction and fails fast
 * if any child is absent. Items arrive either through bindState, which pulls a parcelable out of a
 * Bundle, or through showState, which receives the item directly. Both funnel into bindAttachment,
 * which picks the child by the item's runtime type, binds it and makes it visible.
 */
package kz.garroro.mobile.messenger.common.presentation.adapter.listitems.plain.attachment

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBindings
import app.message3.Attachment2 as AttachmentItem
import app.message3.AudioMessage
import app.message3.FileMessage
import app.message3.GeoMessage
import app.message3.ImageAttachment
import app.message3.VideoAttachment
import app.ui.widget.ItemViewHolder as AttachmentWidgetBinding
import kz.garroro.mobile.messenger.common.presentation.adapter.listitems.plain.attachment.audio.ChatAudioAttachmentWidget
import kz.garroro.mobile.messenger.common.presentation.adapter.listitems.plain.attachment.file.ChatFileAttachmentWidget
import kz.garroro.mobile.messenger.common.presentation.adapter.listitems.plain.attachment.geo.ChatGeoAttachmentWidget
import kz.garroro.mobile.messenger.common.presentation.adapter.listitems.plain.attachment.image.ImageAttachmentWidget
import kz.garroro.mobile.messenger.common.presentation.adapter.listitems.plain.attachment.video.ChatVideoAttachmentWidget
import app.comments.ReplyActionCallbacks as ListItemActions
import messageactions.ActionHandler
import transfers.ui.ActionClickListener
import extensions.show
import app.ui.bridge.ViewHost

class MessengerAttachmentWidget(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0), ViewHost {

    /**
     * Inflating with this view as parent attaches the layout's children directly, so the lookups
     * below search this widget itself.
     */
    // The merged holder (kind 2) keeps the five attachment views in its title, subtitle, icon,
    // action and divider slots, in the order they are passed below.
    private val AttachmentWidgetBinding.attachmentAudio get() = title
    private val AttachmentWidgetBinding.attachmentFile get() = subtitle
    private val AttachmentWidgetBinding.attachmentGeo get() = icon
    private val AttachmentWidgetBinding.attachmentImage get() = action
    private val AttachmentWidgetBinding.attachmentVideo get() = divider

    /**
     * Each lookup runs only after the previous one succeeds, and missingId is set just before it.
     * For example, if the audio and file children are found but the geo lookup returns null, the
     * nested ifs fall through with missingId holding the geo id, and that resource name goes into
     * the exception.
     */
    val binding: AttachmentWidgetBinding = run {
        LayoutInflater.from(context).inflate(2131558822, this)
        // Every child view of the layout is required; the id of the first missing one is reported
        var missingId = 2131361975
        val attachmentAudio = ViewBindings.findChildViewById<ChatAudioAttachmentWidget>(this, 2131361975)
        if (attachmentAudio != null) {
            missingId = 2131361976
            val attachmentFile = ViewBindings.findChildViewById<ChatFileAttachmentWidget>(this, 2131361976)
            if (attachmentFile != null) {
                missingId = 2131361977
                val attachmentGeo = ViewBindings.findChildViewById<ChatGeoAttachmentWidget>(this, 2131361977)
                if (attachmentGeo != null) {
                    missingId = 2131361978
                    val attachmentImage = ViewBindings.findChildViewById<ImageAttachmentWidget>(this, 2131361978)
                    if (attachmentImage != null) {
                        missingId = 2131361981
                        val attachmentVideo = ViewBindings.findChildViewById<ChatVideoAttachmentWidget>(this, 2131361981)
                        if (attachmentVideo != null) {
                            return@run AttachmentWidgetBinding(
                                this,
                                attachmentAudio,
                                attachmentFile,
                                attachmentGeo,
                                attachmentImage,
                                attachmentVideo,
                                2
                            )
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
    }

    /**
     * A missing key, or a parcelable of another type, makes the safe cast yield null, so the call
     * binds nothing and leaves the children as they were.
     */
    override fun bindState(payload: Bundle, actions: ActionHandler) {
        (payload.getParcelable<Parcelable>("MessageListItem.PlainItem#ATTACHMENT") as? AttachmentItem)?.let {
            bindAttachment(it, actions)
        }
    }

    /**
     * Unlike bindState, the cast here is unchecked: an item that is not an AttachmentItem throws
     * ClassCastException.
     */
    override fun showState(item: Any, actions: ListItemActions) {
        bindAttachment(item as AttachmentItem, actions)
    }

    /**
     * Because the when is used as an expression with no else branch, the compiler demands that it
     * cover every subtype of AttachmentItem, so a new subtype won't build until a branch is added
     * here. Only the matching child's visibility is changed; the other four keep whatever
     * visibility they already had.
     */
    fun bindAttachment(
        attachment: AttachmentItem,
        actions: ActionHandler
    ): Unit = when (attachment) {
        is ImageAttachment -> {
            (binding.attachmentImage as ImageAttachmentWidget).run {
                // The children expose different entry points: image uses updateImage, video uses
                // bindItem, and audio and file use bindAttachment.
                updateImage(attachment, actions)
                show()
            }
        }

        is AudioMessage -> {
            (binding.attachmentAudio as ChatAudioAttachmentWidget).run {
                bindAttachment(attachment, actions)
                show()
            }
        }

        is FileMessage -> {
            (binding.attachmentFile as ChatFileAttachmentWidget).run {
                bindAttachment(attachment, actions)
                show()
            }
        }

        is VideoAttachment -> {
            (binding.attachmentVideo as ChatVideoAttachmentWidget).run {
                bindItem(attachment, actions)
                show()
            }
        }

        is GeoMessage -> {
            (binding.attachmentGeo as ChatGeoAttachmentWidget).run {
                (this.binding.root as ChatGeoAttachmentWidget).setOnClickListener(ActionClickListener(2, attachment, actions))
                // The geo child receives no item data; the click listener on its root, carrying
                // the attachment and the handler, is all that is bound before it is shown.
                show()
            }
        }
    }

    override fun getView(): View = binding.root as MessengerAttachmentWidget
}
