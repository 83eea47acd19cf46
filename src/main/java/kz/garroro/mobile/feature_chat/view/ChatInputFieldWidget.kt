/*
 * A chat composer view that inflates its layout, shows a send button while the text field holds
 * non-blank text and a microphone button otherwise, and passes sent text plus any pending reply to
 * sendListener. Holding the microphone hides the input row, shows the recorder view and reports
 * START and END through recordListener; on release the row returns. A reply set with setReply
 * stays in replyMessage until a send, the close button or clearReply removes it. Headers from
 * setHeaders only reach the reply preview image request, so they must be set before setReply to
 * affect it.
 */
package kz.garroro.mobile.feature_chat.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import fk.encodeUrl
import fk.loadImageRequest
import kz.garroro.mobile.R
import qa0.RecordEvent
import qa0.ReplyMessage
import app.masking.ViewUtils as AccessibilityUtils

@SuppressLint("ClickableViewAccessibility")
class ChatInputFieldWidget(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0, 0) {

    /**
     * Gets RecordEvent.START when the microphone is pressed and RecordEvent.END when it is
     * released.
     */
    var recordListener: ((RecordEvent) -> Unit)? = null
    val message_input_container: LinearLayout?
    val send_container: FrameLayout?
    val recorderView: MicrophoneRecorderView?
    val duration: TextView?
    val microphone: ImageButton?
    val messageSendImage: ImageView?
    val alertMicrophone: FrameLayout?
    var messageText: String = ""
    /**
     * Used only for the Glide request that loads the reply attachment preview.
     */
    private var headers: Map<String, String> = emptyMap()
    /**
     * The reply to attach to the next send; null means the next message is not a reply.
     */
    var replyMessage: ReplyMessage? = null
    val divider: View?
    val replyContainer: View?
    val replyAuthor: TextView?
    val replyMessageText: TextView?
    val attachmentPreview: ImageView?
    var recordingActive = false

    /**
     * Called with the trimmed, non-blank field text and the reply pending at that moment.
     */
    var sendListener: ((String, ReplyMessage?) -> Unit)? = null
    /**
     * Fired when the share-file image is tapped.
     */
    var cancelListener: (() -> Unit)? = null

    init {
        View.inflate(context, R.layout.chat_input_field_view, this)
        val messageInput = findViewById<EditText>(R.id.message_input)
        val shareFile = findViewById<ImageView>(R.id.message_share_file)
        divider = findViewById(R.id.divider_0)
        // Record
        duration = findViewById(R.id.duration)
        findViewById<ImageView>(R.id.record_point)
        message_input_container = findViewById(R.id.message_input_container)
        send_container = findViewById(R.id.send_container)
        recorderView = findViewById(R.id.recorder_view)
        microphone = findViewById(R.id.microphone)
        messageSendImage = findViewById(R.id.message_send)
        alertMicrophone = findViewById(R.id.alert_microphone)

        shareFile.setOnClickListener {
            cancelListener?.invoke()
        }

        messageSendImage?.setOnClickListener {
            // Taps on send are ignored while the microphone is held down.
            if (recordingActive) return@setOnClickListener
            // The text is trimmed before the blank check, so "  hi " is sent as "hi" and "   "
            // sends nothing.
            val text = messageInput.text.toString().trim()
            if (text.isBlank()) return@setOnClickListener
            sendListener?.invoke(text, replyMessage)
            // Emptying the field fires onTextChanged with empty text, which swaps the microphone
            // back in for the send button.
            messageInput.setText("")
            // Drops the reply after sending so the next message is not sent as a reply too.
            clearReply()
        }

        AccessibilityUtils.setAccessibilityLabel(messageInput, context.getString(R.string.tb_chat_message_type_field))

        messageInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Null or whitespace-only text counts as empty, so the microphone comes back even
                // if spaces remain.
                if (s.isNullOrBlank()) {
                    microphone?.visibility = View.VISIBLE
                    messageSendImage?.visibility = View.GONE
                    microphone?.isEnabled = true
                    messageText = ""
                } else {
                    // The microphone is disabled as well as hidden, so it cannot start a recording
                    // while there is text to send.
                    microphone?.isEnabled = false
                    microphone?.visibility = View.GONE
                    messageSendImage?.visibility = View.VISIBLE
                    messageText = s.trim().toString()
                }
            }

            override fun afterTextChanged(s: Editable?) = Unit
        })

        replyContainer = findViewById(R.id.message_reply)
        replyAuthor = findViewById(R.id.message_reply_name)
        replyMessageText = findViewById(R.id.message_reply_text)
        attachmentPreview = findViewById(R.id.message_reply_img)
        val closeButton = findViewById<ImageView>(R.id.message_reply_close)
        closeButton.setOnClickListener {
            clearReply()
        }

        // Record
        microphone?.setOnTouchListener { _, event ->
            recorderView?.touchX = event.rawX
            // Only ACTION_DOWN and ACTION_UP change state; moves only update touchX on the
            // recorder view.
            if (event.action == MotionEvent.ACTION_DOWN) {
                recorderView?.recordingActive = true
                recordingActive = true
                recordListener?.invoke(RecordEvent.START)
                divider?.visibility = View.GONE
                replyContainer?.visibility = View.GONE
                message_input_container?.visibility = View.GONE
                recorderView?.visibility = View.VISIBLE
            } else if (event.action == MotionEvent.ACTION_UP) {
                recorderView?.recordingActive = false
                recordingActive = false
                recordListener?.invoke(RecordEvent.END)
                recorderView?.visibility = View.GONE
                message_input_container?.visibility = View.VISIBLE
                divider?.visibility = View.VISIBLE
                // The reply preview is restored only if a reply is still pending after the
                // recording.
                if (replyMessage != null) {
                    replyContainer?.visibility = View.VISIBLE
                }
            }
            // Returning true consumes the gesture so later move and up events keep coming to this
            // listener.
            true
        }
    }

    /**
     * Also shows the divider again, because setReply hides it while the preview is visible.
     */
    fun clearReply() {
        replyMessage = null
        replyContainer?.visibility = View.GONE
        divider?.visibility = View.VISIBLE
    }

    fun setReply(replyMessageDvo: ReplyMessage) {
        replyMessage = replyMessageDvo
        replyAuthor?.text = replyMessageDvo.name
        replyMessageText?.text = replyMessageDvo.text
        replyContainer?.visibility = View.VISIBLE
        divider?.visibility = View.GONE
        val attachment = replyMessageDvo.attachment
        // The preview stays hidden and empty when there is no attachment, no preview view, or the
        // attachment type is "file"; any other type is loaded as an image.
        if (attachment == null || attachmentPreview == null || attachment.type == "file") {
            attachmentPreview?.visibility = View.GONE
            attachmentPreview?.setImageDrawable(null)
        } else {
            // attachmentPreview cannot be null here, since a null view took the branch above.
            attachmentPreview!!.visibility = View.VISIBLE
            Glide.with(context)
                .loadImageRequest(attachment.url?.encodeUrl(), headers)
                .into(attachmentPreview)
        }
        // The accessibility description is the localized reply label followed by the author name.
        replyAuthor?.contentDescription = context.getString(R.string.tb_chat_reply_to) + " " + replyMessageDvo.name
    }

    /**
     * Only setReply calls made after this one use the new headers.
     */
    fun setHeaders(headers: Map<String, String>) {
        this.headers = headers
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
