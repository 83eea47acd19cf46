/*
 * Shows the quoted original message inside a reply: it inflates its layout, finds the reply image,
 * sender, text and overlap views, and fills them from an Attachment. bind, bindState and showState
 * all lead to bindMessage. bindMessage sets the sender name and the HTML-derived text, then
 * replaces that text with a type label or file name for media. For images it picks a loading
 * animation, a Glide load or a download request, depending on the download status. The overlap
 * view carries the click and long-click listeners, and each bind replaces them.
 */
package kz.garroro.mobile.messenger.common.presentation.adapter.listitems.plain.original

import action.ActionHandler
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat as LoadingDrawable
import app.ui.bridge.ViewHost
import transfers.ui.ActionClickListener
import com.bumptech.glide.Glide
import kz.garroro.mobile.messenger.common.presentation.adapter.listitems.plain.original.OriginMessageBinding as p_2
import app.action.DownloadAction
import app.action.AttachmentCommand as ItemCommand
import app.comments.ReplyActionCallbacks
import extensions.hide
import extensions.show
import com.bumptech.glide.request.RequestOptions as ImageOptions
import androidx.viewbinding.ViewBindings as ViewLookup
import app.ui.messages.MessageUiUtils
import app.ui.messages.ViewLongClickListener
import app.message3.Attachment
import app.message3.AudioMessage
import app.message3.DownloadStatus
import app.message3.FileMessage
import app.message3.ImageAttachment
import app.message3.VideoAttachment
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as TransformOption
import html.fromHtml

class OriginMessageWidget(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs, defaultCode), ViewHost {

    /**
     * Built in a property initializer, so the constructor throws if the inflated layout lacks any
     * required child.
     */
    val binding: p_2 = inflateBinding(context)

    /**
     * Inflates the layout into this view and looks up the children one at a time. id always holds
     * the ID of the lookup in progress, so when a lookup returns null the exception names exactly
     * the first missing child.
     */
    private fun inflateBinding(context: Context): p_2 {
        LayoutInflater.from(context).inflate(2131558836, this)
        var id = 2131363192
        if (ViewLookup.findChildViewById<ImageView>(this, id) != null) {
            id = 2131363194
            val replyImage = ViewLookup.findChildViewById<ImageView>(this, id)
            if (replyImage != null) {
                id = 2131363195
                val sender = ViewLookup.findChildViewById<TextView>(this, id)
                if (sender != null) {
                    id = 2131363196
                    val text = ViewLookup.findChildViewById<TextView>(this, id)
                    if (text != null) {
                        id = 2131363350
                        val overlap = ViewLookup.findChildViewById<View>(this, id)
                        if (overlap != null) {
                            return p_2(this, replyImage, sender, text, overlap, 13)
                        }
                    }
                }
            }
        }
        // getResourceName turns the missing ID into its package:type/entry name for the exception
        // message.
        val resourceName = resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    fun bind(attachment: Attachment, actions: ActionHandler) {
        bindMessage(attachment, actions)
    }

    fun bindMessage(attachment: Attachment, actions: ActionHandler) {
        val text = binding.text as TextView
        val sender = binding.sender as TextView
        val replyImage = binding.replyImage as ImageView
        val overlap = binding.overlap as View

        // A null attachment.text leaves the text view empty. Otherwise the text goes through
        // MessageUiUtils.htmlToLineBreaks, is parsed as HTML and has leading and trailing
        // whitespace trimmed.
        text.text =
            attachment.text?.let { fromHtml(MessageUiUtils.htmlToLineBreaks(it)).trim() }
                ?.let { SpannableString.valueOf(it) }
        sender.text = attachment.sender?.name

        // Hidden first so a reused widget never keeps the image of an earlier image attachment.
        // Only the ImageAttachment branch shows it again.
        replyImage.hide()
        // Media types overwrite the text set above: an image or audio gets a fixed label, and a
        // file or video gets its file name. Any other attachment keeps the message text.
        when (val value = attachment.attachment) {
            is ImageAttachment -> {
                text.text = context.getString(R.string.image_file)
                replyImage.show()
                when (value.status) {
                    DownloadStatus.DOWNLOADING_FAILED -> Unit
                    DownloadStatus.DOWNLOADING -> {
                        // create may return null, so start is guarded. The animation runs until
                        // another drawable replaces it.
                        val loading = LoadingDrawable.create(context, 2131231451)
                        replyImage.setImageDrawable(loading)
                        loading?.start()
                    }
                    DownloadStatus.DOWNLOADED -> {
                        // Loads the uri with corners rounded by a 2-pixel radius. Glide cancels
                        // any earlier request made into the same ImageView.
                        Glide.with(context)
                            .load(value.uri)
                            .apply(ImageOptions.bitmapTransform(TransformOption(2)))
                            .into(replyImage)
                    }
                    else -> {
                        // Any status not listed above asks the handler to download the image, and
                        // the view itself does not change. Each bind that meets such a status
                        // sends another request. The image appears only on a later bind whose
                        // status is DOWNLOADING or DOWNLOADED.
                        actions.handle(ItemCommand(DownloadAction(value)))
                    }
                }
            }
            is AudioMessage -> {
                text.text = context.getString(R.string.audio_file)
            }
            is FileMessage -> {
                text.text = value.fileName
            }
            is VideoAttachment -> {
                text.text = value.fileName
            }
            else -> Unit
        }

        // Setting the listeners on each bind replaces the previous ones, so a recycled widget acts
        // on the current attachment.
        overlap.setOnClickListener(ActionClickListener(8, actions, attachment))

        overlap.setOnLongClickListener(
            ViewLongClickListener(
                overlap,
                actions,
                null
            )
        )
    }

    /**
     * If the payload lacks the key, or holds something other than an Attachment under it, this
     * returns and leaves the views as they were.
     */
    override fun bindState(payload: Bundle, actions: ActionHandler) {
        val attachment = payload.getParcelable<Parcelable>("MessageListItem.PlainItem#ORIGINAL") as? Attachment ?: return
        bindMessage(attachment, actions)
    }

    /**
     * Casts without a check, so an item that is not an Attachment throws ClassCastException. The
     * callbacks are passed on as the action handler.
     */
    override fun showState(item: Any, actions: ReplyActionCallbacks) {
        bind(item as Attachment, actions)
    }

    /**
     * The binding was built with this widget as its root, so the cast returns this view.
     */
    override fun getView(): View = binding.getRoot() as OriginMessageWidget

    companion object {
        /**
         * Passed as the default style attribute; 0 means no theme attribute supplies defaults.
         */
        private const val defaultCode = 0
    }
}
