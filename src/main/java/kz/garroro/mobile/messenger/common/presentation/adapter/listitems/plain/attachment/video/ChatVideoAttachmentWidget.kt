/*
 * Displays a video attachment as a file row with its name, a human-readable size and an
 * upload-status icon. The binding is inflated through ChatQueries.inflate into this widget.
 * Private extension properties give its secondary, tertiary and quaternary slots readable names. A
 * full showState goes through bindItem, which fills the name and size before updating the status.
 * A payload rebind through bindState refreshes only the status icon and its click listener.
 */
package kz.garroro.mobile.messenger.common.presentation.adapter.listitems.plain.attachment.video

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import action.ActionHandler
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat as AnimationNotifier
import app.ui.bridge.ViewHost
import app.chat.db.ChatQueries
import app.comments.ReplyActionCallbacks
import transfers.ui.ActionClickListener
import records.Status
import app.message3.VideoAttachment
import java.text.DecimalFormat
import kotlin.math.log10
import kotlin.math.pow

internal class ChatVideoAttachmentWidget @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0), ViewHost {

    val binding: ChatQueries = ChatQueries.inflate(LayoutInflater.from(context), this)

    // ChatQueries.inflate's kind 18 keeps the layout's three views in lookup order: status icon, name, size.
    private val ChatQueries.statusView get() = secondary
    private val ChatQueries.fileNameView get() = tertiary
    private val ChatQueries.fileSizeView get() = quaternary

    /**
     * Each call builds a fresh animated drawable, which may be null; callers start it only when
     * present.
     */
    private fun getUploadingAnimationDrawable(): AnimationNotifier? {
        return AnimationNotifier.create(context, 2131231469)
    }

    fun bindItem(item: VideoAttachment, actions: ActionHandler) {
        with(binding) {
            (fileNameView as TextView).text = item.fileName
            // Human-readable size in 1024 steps; non-positive sizes show "0"
            (fileSizeView as TextView).text = item.fileSize?.let { size ->
                if (size <= 0L) {
                    "0"
                } else {
                    // Worked example: 1536 bytes gives log10(1536)/log10(1024) ≈ 1.06, truncated
                    // to 1, so the text is 1536/1024 = "1.5 KB". An input of 500 bytes gives index
                    // 0, which shows as "500 B". DecimalFormat uses the default locale, so
                    // separators may differ, as in "1,5". A null size leaves the text empty.
                    val units = arrayOf("B", "KB", "MB", "GB", "TB")
                    val bytes = size.toDouble()
                    val digitGroups = (log10(bytes) / log10(1024.0)).toInt()
                    DecimalFormat("#,##0.##").format(bytes / 1024.0.pow(digitGroups)) + " " + units[digitGroups]
                }
            } ?: ""

            updateStatus(item, actions)
        }
    }

    private fun updateStatus(item: VideoAttachment, actions: ActionHandler) {
        (binding.statusView as ImageView).setOnClickListener(ActionClickListener(7, item, actions))
        val statusView = binding.statusView as ImageView
        // Each handled status sets both the accessibility description and the icon. Any other
        // status keeps whatever the view showed before.
        when (item.status) {
            // Uploading and sending share the running animation.
            Status.UPLOADING, Status.SENDING -> {
                statusView.contentDescription = context.getString(2131953035)
                val uploadingAnimationDrawable = getUploadingAnimationDrawable()
                statusView.setImageDrawable(uploadingAnimationDrawable)
                uploadingAnimationDrawable?.start()
            }
            Status.SENT -> {
                statusView.contentDescription = context.getString(2131953048)
                statusView.setImageResource(2131231468)
            }
            Status.WAITING, Status.DRAFT -> {
                statusView.contentDescription = context.getString(2131953039)
                statusView.setImageResource(2131231466)
            }
            Status.ERROR -> {
                statusView.contentDescription = context.getString(2131953040)
                statusView.setImageResource(2131231507)
            }
            else -> {
            }
        }
    }

    override fun bindState(payload: Bundle, actions: ActionHandler) {
        // Name and size are not touched here; only a full showState refreshes them.
        val item = payload.getParcelable<Parcelable>("MessageListItem.PlainItem#ATTACHMENT") as? VideoAttachment ?: return
        updateStatus(item, actions)
    }

    override fun showState(state: Any, actions: ReplyActionCallbacks) {
        val item = state as VideoAttachment
        bindItem(item, actions)
    }

    override fun getView(): View {
        return binding.root as ViewGroup
    }
}
