/*
 * Shows an image attachment inside a chat list item and switches between the picture and a status
 * icon as the download state changes. The constructor inflates the layout, requires two child
 * views and hands both to HostFragment together with this widget. Both entry points lead to
 * updateImage. bindState takes the attachment from the payload bundle and does nothing when it is
 * absent. showState casts the full state directly. updateImage then picks what is visible, loads
 * the picture with Glide and attaches click, long-click or retry listeners, all wired to the same
 * action callback.
 */
package kz.garroro.mobile.messenger.common.presentation.adapter.listitems.plain.attachment.image

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import action.ActionHandler
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat as AnimationNotifier
import attachments.AttachmentClickListener
import app.ui.bridge.ViewHost
import com.bumptech.glide.Glide
import app.action.DownloadAction as AttachmentAction
import app.action.AttachmentCommand as ItemCommand
import app.comments.ReplyActionCallbacks
import com.bumptech.glide.request.RequestOptions as ImageRequestOptions
import app.ui.messages.ViewLongClickListener
import app.message3.ImageAttachment
import app.message3.DownloadStatus as Status
import app.repository.HostFragment
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as TransformOption
import androidx.viewbinding.ViewBindings as ViewLookup
import extensions.hide
import extensions.show

internal class ImageAttachmentWidget @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : FrameLayout(context, attrs, 0), ViewHost {

    val binding: HostFragment

    init {
        LayoutInflater.from(context).inflate(2131558826, this)
        // Every required child view must be present in the inflated layout
        val attachmentImageStatus = ViewLookup.findChildViewById<ImageView>(this, 2131361979)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131361979))
        val attachmentImageView = ViewLookup.findChildViewById<AppCompatImageView>(this, 2131361980)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131361980))
        // updateImage reads these views back from binding as attachmentImageStatus and
        // attachmentImageView, and getView casts binding.root to this widget.
        binding = HostFragment(22, this, attachmentImageStatus, attachmentImageView)
    }

    override fun bindState(payload: Bundle, actions: ActionHandler) {
        // Because of as? with ?: return, a payload without this key, or holding another type,
        // leaves the widget exactly as it was.
        val message = payload.getParcelable<Parcelable>("MessageListItem.PlainItem#ATTACHMENT") as? ImageAttachment ?: return
        updateImage(message, actions)
    }

    override fun showState(state: Any, actions: ReplyActionCallbacks) {
        val item = state as ImageAttachment
        updateImage(item, actions)
    }

    /**
     * The callback receives image clicks, long clicks and retry taps. For any status outside the
     * three handled ones, no view is changed. Instead, an ItemCommand wrapping an AttachmentAction
     * for this message is sent straight through the callback.
     */
    internal fun updateImage(message: ImageAttachment, callback: ActionHandler) {
        with(binding) {
            // Each branch sets which of the two views is visible, because a recycled view may
            // still show the state of another item.
            // Chosen, as the quoted-reply OriginMessageWidget reads the same ImageAttachment.status: shown
            // image DOWNLOADED, the loader 2131231451 DOWNLOADING, the retry icon DOWNLOADING_FAILED.
            when (message.status) {
                Status.DOWNLOADED -> {
                    val longClickView = attachmentImageView as AppCompatImageView
                    longClickView.setOnLongClickListener(ViewLongClickListener(longClickView, callback, null))
                    // Glide loads message.uri into the image view, with corners rounded to a
                    // 2-pixel radius by the RoundedCorners transform.
                    val request = Glide.with(context)
                            .load(message.uri)
                            .apply(ImageRequestOptions.bitmapTransform(TransformOption(2)))
                    val imageView = attachmentImageView as AppCompatImageView
                    request.into(imageView)
                    imageView.show()
                    (attachmentImageStatus as ImageView).hide()

                    // The listener here is given 0, while the failed branch gives 1 with the same
                    // callback and message.
                    imageView.setOnClickListener(AttachmentClickListener(callback, message, 0))
                }
                Status.DOWNLOADING -> {
                    // A new animated drawable is created on every bind; create can return null,
                    // hence the safe start call.
                    val drawable = AnimationNotifier.create(context, 2131231451)
                    (attachmentImageStatus as ImageView).setImageDrawable(drawable)
                    drawable?.start()
                    (attachmentImageView as AppCompatImageView).hide()
                    (attachmentImageStatus as ImageView).show()
                }
                Status.DOWNLOADING_FAILED -> {
                    (attachmentImageView as AppCompatImageView).hide()
                    val statusView = attachmentImageStatus as ImageView
                    statusView.show()
                    statusView.setImageResource(2131231448)
                    // Tapping the failure icon sends the attachment back through the callback.
                    statusView.setOnClickListener(AttachmentClickListener(callback, message, 1))
                }
                else -> callback.handle(
                        ItemCommand(
                                AttachmentAction(message)
                        )
                )
            }
        }
    }

    override fun getView(): View {
        return binding.root as ImageAttachmentWidget
    }
}
